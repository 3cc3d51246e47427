/*
 * Places a hint after layout. It converts the target's screen bounds into the view's own
 * coordinates, records clip limits, tints the icon and positions the text block. It then picks the
 * outer circle's centre and radius, and starts the expansion on the first pass. Its results go
 * into TapTargetView fields that onDraw and the animators read.
 */
package snap.up.meetings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class TapTargetLayoutTask implements Runnable
{
	public final TapTargetLayoutListener listener;
	
	@Override
	public void run()
	{
		int[] location = new int[2];
		Rect outerBounds = listener.tapTargetView.targetBounds;
		Rect bounds = listener.target.bounds;
		// The target's bounds must be set before this runs; otherwise layout stops with an
		// exception.
		if(bounds == null)
		{
			throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
		}
		// Subtracting the view's own screen position turns screen coordinates into view
		// coordinates; for example, a target at (500,200) in a view placed at (0,63) ends up at
		// (500,137).
		outerBounds.set(bounds);
		listener.tapTargetView.getLocationOnScreen(location);
		listener.tapTargetView.targetBounds.offset(-location[0],-location[1]);
		if(listener.parent != null)
		{
			// The clip limits come from the visible display frame: the top is not allowed below 0
			// and the bottom is capped at the display height.
			WindowManager wm = (WindowManager)listener.context.getSystemService("window");
			DisplayMetrics displayMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			Rect visibleFrame = new Rect();
			listener.parent.getWindowVisibleDisplayFrame(visibleFrame);
			listener.tapTargetView.clipTop = Math.max(0,visibleFrame.top);
			listener.tapTargetView.clipBottom = Math.min(visibleFrame.bottom,displayMetrics.heightPixels);
		}
		final HomeActivity.TapTargetView view = listener.tapTargetView;
		Drawable icon = view.target.icon;
		if(view.tintTarget && icon != null)
		{
			// draw the icon once into a bitmap tinted with the outer circle colour
			if(view.iconBitmap == null)
			{
				view.iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),icon.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(view.iconBitmap);
				icon.setColorFilter(new PorterDuffColorFilter(view.circlePaint.getColor(),PorterDuff.Mode.SRC_ATOP));
				icon.draw(c);
				icon.setColorFilter(null);
			}
		}
		else
		{
			view.iconBitmap = null;
		}
		listener.tapTargetView.requestFocus();
		final HomeActivity.TapTargetView tapTargetView = listener.tapTargetView;
		int textHeight = tapTargetView.getTextBlockHeight();
		StaticLayout titleLayout = tapTargetView.titleLayout;
		int textWidth;
		if(titleLayout == null)
		{
			textWidth = 0;
		}
		else
		{
			StaticLayout descriptionLayout = tapTargetView.descriptionLayout;
			textWidth = titleLayout.getWidth();
			if(descriptionLayout != null)
			{
				textWidth = Math.max(textWidth,tapTargetView.descriptionLayout.getWidth());
			}
		}
		// The text goes above the target if it fits below clipTop; for example, centre 1000,
		// radius 180, padding 60 and text height 300 give a top of 460. Otherwise it starts below
		// the target.
		int top = tapTargetView.targetBounds.centerY() - tapTargetView.targetRadiusPx - tapTargetView.textPaddingPx - textHeight;
		if(top <= tapTargetView.clipTop)
		{
			top = tapTargetView.targetBounds.centerY() + tapTargetView.targetRadiusPx + tapTargetView.textPaddingPx;
		}
		int textOffset;
		// A target in the right half gives a negative offset, which moves the text to the right.
		// For example, with a width of 1080, target centre 900, text width 600 and offset 60, left
		// = 900 + 60 − 600 = 360, and right is min(960, 960) = 960.
		if(tapTargetView.getWidth() / 2 - tapTargetView.targetBounds.centerX() < 0)
		{
			textOffset = -tapTargetView.textOffsetPx;
		}
		else
		{
			textOffset = tapTargetView.textOffsetPx;
		}
		int left = Math.max(tapTargetView.horizontalPaddingPx,tapTargetView.targetBounds.centerX() - textOffset - textWidth);
		int right = Math.min(tapTargetView.getWidth() - tapTargetView.horizontalPaddingPx,textWidth + left);
		tapTargetView.textBounds = new Rect(left,top,right,textHeight + top);
		int targetCenterY = tapTargetView.targetBounds.centerY();
		int clipBottom = tapTargetView.clipBottom;
		boolean centerOnTarget;
		if(clipBottom > 0)
		{
			// Within minHeightPx of the top or bottom limit, the circle is centred on the target
			// itself; otherwise it is centred on the combined span of the text and the target.
			centerOnTarget = targetCenterY < tapTargetView.minHeightPx || targetCenterY > clipBottom - tapTargetView.minHeightPx;
		}
		else
		{
			centerOnTarget = targetCenterY < tapTargetView.minHeightPx || targetCenterY > tapTargetView.getHeight() - tapTargetView.minHeightPx;
		}
		final int[] center;
		if(centerOnTarget)
		{
			center = new int[]{tapTargetView.targetBounds.centerX(), tapTargetView.targetBounds.centerY()};
		}
		else
		{
			int expandedRadius = Math.max(tapTargetView.targetBounds.width(), tapTargetView.targetBounds.height()) / 2 + tapTargetView.textPaddingPx;
			int blockHeight = tapTargetView.getTextBlockHeight();
			// This checks against 0, not clipTop, to decide whether the text sits above; the
			// circle's centre is placed one title height into the text block.
			boolean textAbove = tapTargetView.targetBounds.centerY() - tapTargetView.targetRadiusPx - tapTargetView.textPaddingPx - blockHeight > 0;
			int minX = Math.min(tapTargetView.textBounds.left, tapTargetView.targetBounds.left - expandedRadius);
			int maxX = Math.max(tapTargetView.textBounds.right, tapTargetView.targetBounds.right + expandedRadius);
			StaticLayout title = tapTargetView.titleLayout;
			int titleHeight;
			if(title == null)
			{
				titleHeight = 0;
			}
			else
			{
				titleHeight = title.getHeight();
			}
			int centerY;
			if(textAbove)
			{
				centerY = tapTargetView.targetBounds.centerY() - tapTargetView.targetRadiusPx - tapTargetView.textPaddingPx - blockHeight + titleHeight;
			}
			else
			{
				centerY = tapTargetView.targetBounds.centerY() + tapTargetView.targetRadiusPx + tapTargetView.textPaddingPx + titleHeight;
			}
			center = new int[]{(minX + maxX) / 2, centerY};
		}
		tapTargetView.center = center;
		int centerX = center[0];
		int centerY = center[1];
		Rect boundsA = tapTargetView.textBounds;
		Rect boundsB = tapTargetView.targetBounds;
		int targetX = boundsB.centerX();
		int targetY = boundsB.centerY();
		// The pulse reaches 1.1× the target radius. The outer radius covers the farthest corner of
		// both the text box and the pulse box, plus outerPaddingPx.
		int pulseRadius = (int)((float)tapTargetView.targetRadiusPx * 1.1F);
		Rect pulseRect = new Rect(targetX,targetY,targetX,targetY);
		int inset = -pulseRadius;
		pulseRect.inset(inset,inset);
		tapTargetView.maxRadius = Math.max(tapTargetView.maxCornerDistance(centerX,centerY,boundsA),tapTargetView.maxCornerDistance(centerX,centerY,pulseRect)) + tapTargetView.outerPaddingPx;
		// Only the first pass starts the expansion; clicks stay disabled until the expansion's end
		// listener re-enables them.
		if(!tapTargetView.isVisible)
		{
			tapTargetView.enabled = false;
			tapTargetView.expandAnimator.start();
			tapTargetView.isVisible = true;
		}
	}
	
	public TapTargetLayoutTask(TapTargetLayoutListener tapTargetLayoutListener)
	{
		this.listener = tapTargetLayoutListener;
	}
}
