package com.dorlanor.oware;

import android.app.Application;
import android.content.Context;

// the game's Application: keeps the context for the classes that have none of their own
public class CustomApplication extends Application
{
   private static Context context;

   @Override
   public void onCreate()
   {
      super.onCreate();
      context = getApplicationContext();
   }

   public static Context getCustomAppContext()
   {
      return context;
   }
}
