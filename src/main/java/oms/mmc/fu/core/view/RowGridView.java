/*
 * Draws a repeated row background behind grid items. A bitmap from the custom rowbackground
 * attribute is scaled to the view's width and the first child's height, then drawn once per row
 * before the children. Without numColumns in the XML tag, the bitmap or children, only the normal
 * GridView drawing happens.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.GridView;

import oms.mmc.fu.core.R;

public class RowGridView extends GridView {

	private static String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

	private int numColumns = 0;

	private Bitmap rowBackground;

	private Bitmap scaledBackground;

	public RowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rowBackground = null;
		scaledBackground = null;

		int rowbackgorundId = 0;
		TypedArray b = context.obtainStyledAttributes(attrs,
				R.styleable.RowGridViewStyle);
		rowbackgorundId = b.getResourceId(R.styleable.RowGridViewStyle_rowbackground, 0);
		if (rowbackgorundId != 0) {
			rowBackground = BitmapFactory.decodeResource(this.getResources(),
					rowbackgorundId);
		}
		b.recycle();

		// This reads only a value written in the XML tag, and gives 0 when it is absent or attrs
		// is null, which turns the row background off.
		numColumns = attrs != null ? attrs.getAttributeIntValue(ANDROID_NAMESPACE,
				"numColumns", 0) : 0;
	}
	
	public RowGridView(Context context) {
		this(context, null);
	}
	 
	@Override
	protected void dispatchDraw(Canvas canvas) {

		if (numColumns != 0 && rowBackground != null && getChildCount() != 0) {

			int itemHeight = getChildAt(0).getHeight();
			// Integer division counts only full rows: 7 children in 3 columns gives 2, which lets
			// strips land at 0, h and 2h so the partial third row is covered.
			int rowCount = getChildCount() / numColumns;

			int listWidth = this.getWidth();
			int listHeight = this.getHeight();
			int imageWidth = rowBackground.getWidth();
			int imageHeight = rowBackground.getHeight();

			// The scaled copy is made on the first qualifying draw and then reused, so later width
			// or row-height changes keep the first size.
			if (scaledBackground == null) {
				Matrix matrix = new Matrix();
				matrix.postScale((float) listWidth / imageWidth,
						(float) itemHeight / imageHeight);
				scaledBackground = Bitmap.createBitmap(rowBackground, 0, 0,
						imageWidth, imageHeight, matrix, true);
			}

			// 每行绘制一次背景，最多绘制 rowCount + 1 次
			int iCount = 0;
			for (int i = 0; i < listHeight; i += itemHeight) {
				canvas.drawBitmap(scaledBackground, 0, i, null);
				if (iCount == rowCount) {
					break;
				}
				iCount++;
			}
		}

		// Called after the strips so the children draw over them.
		super.dispatchDraw(canvas);
	}

}
