package com.dorlanor.oware;

/**
 *  This class contains all the variables that hold the res files located in the res folder
 *  
 *  This file is an auto-generated class by Android
 *  
 *  This file is manually formatted for readability
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int all_level_c=0x7f020000;
        public static final int blink=0x7f020001;
        public static final int choose_l=0x7f020002;
        public static final int coin=0x7f020003;
        public static final int console2=0x7f020004;
        public static final int frame0=0x7f020005;
        public static final int frame1=0x7f020006;
        public static final int frame10=0x7f020007;
        public static final int frame11=0x7f020008;
        public static final int frame2=0x7f020009;
        public static final int frame3=0x7f02000a;
        public static final int frame4=0x7f02000b;
        public static final int frame5=0x7f02000c;
        public static final int frame6=0x7f02000d;
        public static final int frame7=0x7f02000e;
        public static final int frame8=0x7f02000f;
        public static final int frame9=0x7f020010;
        public static final int g_ended=0x7f020011;
        public static final int game_tied=0x7f020012;
        public static final int garden=0x7f020013;
        public static final int hand=0x7f020014;
        public static final int hand1=0x7f020015;
        public static final int hand1a=0x7f020016;
        public static final int hand2=0x7f020017;
        public static final int hand2a=0x7f020018;
        public static final int hand3=0x7f020019;
        public static final int hand3a=0x7f02001a;
        public static final int hand4=0x7f02001b;
        public static final int hand4a=0x7f02001c;
        public static final int hand5=0x7f02001d;
        public static final int hand5a=0x7f02001e;
        public static final int hand6=0x7f02001f;
        public static final int hand6a=0x7f020020;
        public static final int hand7=0x7f020021;
        public static final int hand7a=0x7f020022;
        public static final int hand8=0x7f020023;
        public static final int hand8a=0x7f020024;
        public static final int high_score=0x7f020025;
        public static final int instr=0x7f020026;
        public static final int launcher=0x7f020027;
        public static final int level10_c=0x7f020028;
        public static final int level10_o=0x7f020029;
        public static final int level1_c=0x7f02002a;
        public static final int level1_o=0x7f02002b;
        public static final int level2_c=0x7f02002c;
        public static final int level2_o=0x7f02002d;
        public static final int level3_c=0x7f02002e;
        public static final int level3_o=0x7f02002f;
        public static final int level4_c=0x7f020030;
        public static final int level4_o=0x7f020031;
        public static final int level5_c=0x7f020032;
        public static final int level5_o=0x7f020033;
        public static final int level6_c=0x7f020034;
        public static final int level6_o=0x7f020035;
        public static final int level7_c=0x7f020036;
        public static final int level7_o=0x7f020037;
        public static final int level8_c=0x7f020038;
        public static final int level8_o=0x7f020039;
        public static final int level9_c=0x7f02003a;
        public static final int level9_o=0x7f02003b;
        public static final int level_1=0x7f02003c;
        public static final int level_2=0x7f02003d;
        public static final int level_3=0x7f02003e;
        public static final int level_4=0x7f02003f;
        public static final int level_5=0x7f020040;
        public static final int level_6=0x7f020041;
        public static final int level_7=0x7f020042;
        public static final int level_8=0x7f020043;
        public static final int level_9=0x7f020044;
        public static final int medal_bac=0x7f020045;
        public static final int metal=0x7f020046;
        public static final int music_logo=0x7f020047;
        public static final int music_logo_c=0x7f020048;
        public static final int no_button=0x7f020049;
        public static final int oware=0x7f02004a;
        public static final int pause=0x7f02004b;
        public static final int play=0x7f02004c;
        public static final int play_button=0x7f02004d;
        public static final int rate_me=0x7f02004e;
        public static final int rateme_now=0x7f02004f;
        public static final int score_00=0x7f020050;
        public static final int score_01=0x7f020051;
        public static final int score_02=0x7f020052;
        public static final int score_10=0x7f020053;
        public static final int score_11=0x7f020054;
        public static final int score_12=0x7f020055;
        public static final int score_20=0x7f020056;
        public static final int score_21=0x7f020057;
        public static final int score_bac=0x7f020058;
        public static final int score_level=0x7f020059;
        public static final int scores=0x7f02005a;
        public static final int seed=0x7f02005b;
        public static final int sound_off=0x7f02005c;
        public static final int sound_on=0x7f02005d;
        public static final int star_medal=0x7f02005e;
        public static final int wi_playing=0x7f02005f;
        public static final int y_lose=0x7f020060;
        public static final int y_playing=0x7f020061;
        public static final int y_win=0x7f020062;
        public static final int yes_button=0x7f020063;
    }
    public static final class id {
        public static final int ad1=0x7f060009;
        public static final int adinst=0x7f060002;
        public static final int adscores=0x7f060017;
        public static final int h_score=0x7f060015;
        public static final int header=0x7f060006;
        public static final int instr=0x7f060004;
        public static final int instr_text=0x7f060001;
        public static final int l_layout=0x7f060000;
        public static final int level=0x7f060014;
        public static final int no=0x7f06000f;
        public static final int okk=0x7f06000b;
        public static final int play=0x7f060003;
        public static final int play_music=0x7f060008;
        public static final int quit=0x7f06000c;
        public static final int r_layout=0x7f060010;
        public static final int r_text=0x7f060011;
        public static final int rate=0x7f060012;
        public static final int rate_me=0x7f060007;
        public static final int score_bg=0x7f060013;
        public static final int score_text=0x7f060016;
        public static final int scores=0x7f060005;
        public static final int text1=0x7f06000a;
        public static final int text2=0x7f06000d;
        public static final int yes=0x7f06000e;
    }
    public static final class layout {
        public static final int instr_board=0x7f030000;
        public static final int main=0x7f030001;
        public static final int options_board=0x7f030002;
        public static final int popup1=0x7f030003;
        public static final int popup2=0x7f030004;
        public static final int rateme_board=0x7f030005;
        public static final int score_board=0x7f030006;
    }
    public static final class raw {
        public static final int african_drums=0x7f040000;
        public static final int baseball_crack=0x7f040001;
        public static final int coin_sound=0x7f040002;
        public static final int harp_run=0x7f040003;
        public static final int lost=0x7f040004;
        public static final int metal_sound=0x7f040005;
        public static final int pick_sound=0x7f040006;
        public static final int star_sound=0x7f040007;
        public static final int woodcracking=0x7f040008;
        public static final int you_play=0x7f040009;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int no=0x7f050006;
        public static final int ok=0x7f050004;
        public static final int popup1text=0x7f050002;
        public static final int popup2text=0x7f050003;
        public static final int quit=0x7f050007;
        public static final int yes=0x7f050005;
    }
}
