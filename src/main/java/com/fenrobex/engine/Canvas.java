/*
 * Wraps another AWT component in a canvas that also implements RSCanvas, forwarding paint and
 * update to it. When the client's stretched mode is on, size and location requests are replaced:
 * the canvas takes the stretched dimensions and is centred horizontally in its parent at y 0. A
 * static flag, set when a focus listener is removed, decides whether later focus requests are
 * carried out. Debug output is printed only when a requested size or position differs from the
 * last one logged, and the fields that track this are static and shared by every instance.
 */
package com.fenrobex.engine;

import com.fenrobex.Client;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusListener;

import net.runelite.rs.api.RSCanvas;

public final class Canvas extends java.awt.Canvas implements RSCanvas {

   public Canvas(Component component) {
      this.component = component;
   }

   @Override
   public void update(Graphics graphics) {
      // Delegating replaces Canvas's default update, which clears the background before painting.
      this.component.update(graphics);
   }

   @Override
   public void paint(Graphics graphics) {
      this.component.paint(graphics);
   }

   @Override
   public void removeFocusListener(FocusListener listener) {
      super.removeFocusListener(listener);
      // The flag is recomputed on every removal and is true only if the canvas is displayable but
      // lacks focus at that moment. Because it is static, it affects every instance.
      shouldNotHaveFocus = this.isDisplayable() && !this.hasFocus();
   }

   @Override
   public void requestFocus() {
      // While the flag is set, requests are dropped silently. A canvas that is not yet displayable
      // only produces a warning and gets no focus request.
      if (!shouldNotHaveFocus) {
         if (this.isDisplayable()) {
            this.requestFocusInWindow();
         } else {
            // Component is not displayable yet
            // Just log a warning instead of throwing an exception
            System.err.println("[WARN] Canvas.requestFocus() called before canvas is displayable, deferring");
         }
      }
   }

   @Override
   public void setSize(int width, int height) {
      try {
         // The initial -1 values make the first call log unless it asks for exactly -1 by -1.
         boolean shouldLog = width != lastLoggedWidth || height != lastLoggedHeight;
         if (shouldLog) {
            System.out.println("[DEBUG] Canvas.setSize() called: width=" + width + ", height=" + height);
         }
         
         // In stretched mode the arguments are ignored, so setSize(765, 503) with stretched
         // 1020x670 applies 1020x670.
         if (Client.instance != null && Client.instance.isStretchedEnabled()) {
            Dimension stretched = Client.instance.getStretchedDimensions();
            if (stretched != null) {
               if (shouldLog) {
                  System.out.println("[DEBUG] Using stretched size: " + stretched.width + "x" + stretched.height);
               }
               super.setSize(stretched.width, stretched.height);
            } else {
               if (shouldLog) {
                  System.out.println("[DEBUG] Stretched dimensions is null, using default");
               }
               super.setSize(width, height);
            }
         } else {
            if (shouldLog) {
               System.out.println("[DEBUG] Using default size: " + width + "x" + height);
            }
            super.setSize(width, height);
         }
         
         if (shouldLog) {
            System.out.println("[DEBUG] Canvas.setSize() completed");
            // The recorded pair is the requested size, not the stretched size that was applied.
            lastLoggedWidth = width;
            lastLoggedHeight = height;
            Thread.yield(); // Give other threads a chance to run
         }
      } catch (Exception e) {
         // On any Exception the method falls back to the requested size and prints a second
         // failure, so no Exception leaves this method.
         System.err.println("[ERROR] Exception in Canvas.setSize:");
         e.printStackTrace();
         // Fall back to the requested size
         try {
            super.setSize(width, height);
         } catch (Exception e2) {
            System.err.println("[ERROR] Even fallback setSize failed:");
            e2.printStackTrace();
         }
      }
   }

   @Override
   public void setLocation(int x, int y) {
      try {
         boolean shouldLog = x != lastLoggedX || y != lastLoggedY;
         if (shouldLog) {
            System.out.println("[DEBUG] Canvas.setLocation() called: x=" + x + ", y=" + y + 
                              ", Client.instance=" + (Client.instance != null) + 
                              ", parent=" + (this.getParent() != null));
         }
         
         // Centring needs the parent's width, so a canvas without a parent keeps the requested
         // coordinates.
         if (Client.instance != null && Client.instance.isStretchedEnabled() && this.getParent() != null) {
            if (shouldLog) {
               System.out.println("[DEBUG] Using stretched dimensions");
            }
            int parentWidth = this.getParent().getWidth();
            Dimension stretched = Client.instance.getStretchedDimensions();
            
            if (stretched != null) {
               // A parent 1200 wide and a stretched width of 1020 give x 90; a stretched width
               // larger than the parent's gives a negative x.
               int newX = (parentWidth - stretched.width) / 2;
               if (shouldLog) {
                  System.out.println("[DEBUG] Calculated stretched location: " + newX + ", 0");
               }
               super.setLocation(newX, 0);
            } else {
               if (shouldLog) {
                  System.out.println("[DEBUG] Stretched dimensions is null, using default");
               }
               super.setLocation(x, y);
            }
         } else {
            if (shouldLog) {
               System.out.println("[DEBUG] Using default location: " + x + ", " + y);
            }
            super.setLocation(x, y);
         }
         
         if (shouldLog) {
            System.out.println("[DEBUG] Canvas.setLocation() completed");
            // These record the requested coordinates, not the centred position.
            lastLoggedX = x;
            lastLoggedY = y;
            Thread.yield(); // Give other threads a chance to run
         }
      } catch (Exception e) {
         System.err.println("[ERROR] Exception in Canvas.setLocation:");
         e.printStackTrace();
         // Fall back to the requested location
         try {
            super.setLocation(x, y);
         } catch (Exception e2) {
            System.err.println("[ERROR] Even fallback setLocation failed:");
            e2.printStackTrace();
         }
      }
   }

   Component component;
   private static boolean shouldNotHaveFocus;
   private static int lastLoggedWidth = -1;
   private static int lastLoggedHeight = -1;
   /**
    * The Integer.MIN_VALUE sentinels make the first setLocation call log unless it passes that
    * exact value.
    */
   private static int lastLoggedX = Integer.MIN_VALUE;
   private static int lastLoggedY = Integer.MIN_VALUE;
}
