package com.dorlanor.oware;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

// The host's part that Robolectric leaves out: a surface to draw on, created when the view is attached
// to its window and destroyed when it is detached, as on a device.
@Implements(SurfaceView.class)
public class SurfaceCanvasShadow extends ShadowSurfaceView
{
   /**
    * One holder for each SurfaceView, handed out on every getHolder call.
    */
   private final CanvasHolder holder = new CanvasHolder();

   @Implementation
   protected SurfaceHolder getHolder()
   {
      return holder;
   }

   @Implementation
   protected void onAttachedToWindow()
   {
      // Set before the callbacks run, so a callback can lock the canvas at once.
      holder.created = true;
      for (SurfaceHolder.Callback callback : holder.getCallbacks())
         callback.surfaceCreated(holder);
   }

   @Implementation
   protected void onDetachedFromWindow()
   {
      for (SurfaceHolder.Callback callback : holder.getCallbacks())
         callback.surfaceDestroyed(holder);
      // Cleared only after the callbacks, so they can still lock the canvas while the surface is
      // being destroyed.
      holder.created = false;
   }

   static class CanvasHolder extends ShadowSurfaceView.FakeSurfaceHolder
   {
      /**
       * A fixed 480 by 800 bitmap, whatever size the view has.
       */
      private final Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
      // between its destruction and its next creation there is no surface to lock, as on a device
      private boolean created;

      @Override
      public Canvas lockCanvas()
      {
         // Callers get null outside the surface's life and must handle it.
         return created ? new Canvas(surface) : null;
      }
   }
}
