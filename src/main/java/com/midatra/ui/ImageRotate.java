/*
 * Lets the user rotate and zoom a picture given as the intent's data URI, then writes the
 * transformed image as a JPEG and returns its path. onCreate loads a down-sampled bitmap, centres
 * it through the matrix field and installs ImageMatrixTouchListener on the view. fitScale and
 * centerImage adjust that same matrix. The rotate button turns the matrix 90 degrees about the
 * view centre. The confirm button renders the bitmap through the matrix into a timestamped file
 * under saveDir. If there is no bitmap, the activity shows a toast and finishes.
 */
package com.midatra.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatra.R;
import com.midatra.util.BitmapUtil;
import com.midatra.util.DateUtils;
import com.midatra.util.PreferenceStore;
import com.midatra.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * 图片旋转及剪裁
 * 
 */
public class ImageRotate extends BaseActivity implements View.OnClickListener {

	ImageView imageView;

	// tag照片
	public String tempPicName = "content_pic_temp.jpg";

	// 个人设置的封面照片
	public String tempMinePicName = "minetitle_pic_temp.jpg";

	public final String saveDir = Environment.getExternalStorageDirectory()
			+ File.separator + "Midatra";

	/**
	 * matrix is the one transform applied both to the on-screen image and to the saved output.
	 * savedMatrix is what fitScale restores when zoom exceeds 2.
	 */
	int mode = 0;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Bitmap bitmap;
	private int screenWidth;
	private int screenHeight;
	float startSpacing;
	ImageButton closeButton;
	ImageButton confirmButton;
	TextView rotateButton;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	private DisplayMetrics displayMetrics;
	private int statusBarHeight = 0;
	private boolean fromMine = false;

	/**
	 * A content: URI is resolved to a file path through the media store's DATA column; any other
	 * URI uses its path directly. A bounds-only decode measures the image, computeSampleSize picks
	 * inSampleSize with a limit argument of 544000, and a second decode loads the reduced bitmap.
	 * The result is also stored in the bitmap field. Any exception is printed and yields null.
	 */
	private Bitmap loadBitmap(Uri uri) {
		String imagePath;

		Bitmap loaded = null;
		try {
			if (uri.toString().contains("content:")) {
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor actualimagecursor = managedQuery(uri, proj, null, null,
						null);
				int actual_image_column_index = actualimagecursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualimagecursor.moveToFirst();
				imagePath = actualimagecursor
						.getString(actual_image_column_index);
			} else {
				imagePath = uri.getPath();
			}

			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(imagePath), null,
					option);

			option.inSampleSize = BitmapUtil.computeSampleSize(option, -1,
					544000);
			option.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath),
					null, option);
			loaded = bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * The scale is taken as the larger of |MSCALE_X| and |MSKEW_X|, so it is still measured after
	 * a 90-degree turn moves it into the skew slot. Only in mode 2: a scale of 0.5 is multiplied
	 * by 1/0.5, giving 1, and the image is recentred; a scale above 2 is undone by restoring
	 * savedMatrix.
	 */
	final void fitScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		float currentScale = Math.max(Math.abs(values[Matrix.MSCALE_X]),
				Math.abs(values[Matrix.MSKEW_X]));

		// 将缩放比例限制在1到2倍之间
		if (mode == 2) {
			if (currentScale < 1.0f) {
				// Scales back to 1 and keeps any rotation.
				matrix.postScale(1.0f / currentScale, 1.0f / currentScale);
				centerImage(true, true);
			}
			if (currentScale > 2.0f) {
				matrix.set(savedMatrix);
			}
		}
	}

	/**
	 * Uses reflection on the platform's internal dimen class to find the status bar height
	 * resource. On any failure statusBarHeight stays 0.
	 */
	private void readStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Maps the bitmap bounds through a copy of matrix, computes one translation and posts it onto
	 * matrix. The caller must still push matrix to imageView.
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {

		Matrix m = new Matrix();
		m.set(matrix);
		float deltaX = 0, deltaY = 0;

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		if(vertical) {
			if(height < screenHeight) {
				// Example: with screenHeight 1920, a mapped height of 1000 and a 60 px status bar,
				// deltaY = (1920 − 1000 − 60)/2 − top = 430 − top.
				deltaY = (screenHeight - height - statusBarHeight)/2 - rect.top;
			} else if(rect.top > 0) {
				deltaY = -rect.top;
			} else if(rect.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rect.bottom;
			} 
		}

		if(horizontal) {
			if(width < screenWidth) {
				// Example: with screenWidth 1080 and a mapped width of 800, deltaX = 140 − left,
				// which centres the image horizontally.
				deltaX = (screenWidth - width)/2 - rect.left;
			} else if(rect.left > 0) {
				deltaX = -rect.left;
			} else if(rect.right > screenWidth) {
				deltaX = (screenWidth - width)/2 - rect.left;
			} 
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_btn: {
			if (this.bitmap == null) {
				ToastUtils.showToast(this, "上传图片操作错误请重新选择图片");
				finish();
				break;
			}
			Bitmap tempBitmap = null;
			// 旋转图片
			if(bitmap.getWidth() > 1200 || bitmap.getHeight() > 1200) {
					// The whole picture is scaled down, its longer side to 500 px before the zoom.
					Matrix fit = new Matrix(matrix);
					// When either side is over 1200, an extra scale is applied so the longer side
					// of the source becomes 500 px before the current transform's zoom. For
					// example, 2000×1500 gives a ratio of 500/2000 = 0.25.
					float ratio = 500f / Math.max(bitmap.getWidth(), bitmap.getHeight());
					fit.postScale(ratio, ratio);
					tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), fit, true);
			} else {
				// createBitmap applies the matrix's scale and rotation and sizes the output to the
				// mapped bounds, so translation does not offset or crop the result.
				tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			FileOutputStream out = null;
			try {
				File file = new File(saveDir);
				if(!file.exists()) {
					new File(saveDir).mkdirs();
				}
				// The file name is the current time from DateUtils plus ".jpg". It replaces
				// whatever name onCreate chose.
				tempPicName = DateUtils.formatCurrentTime() + ".jpg";
				out = new FileOutputStream(saveDir + File.separator
						+ tempPicName);
			} catch (Exception e2) {
				e2.printStackTrace();
				ToastUtils.showToast(this, "图片保存失败");
				break;
			}
			tempBitmap.compress(format, 100, out);
			// The caller receives the full path under the "fileName" extra, with RESULT_OK.
			setResult(RESULT_OK,
					new Intent().putExtra("fileName", saveDir + File.separator
							+ tempPicName));
			
			// When the activity was opened with isFromMine true, the same path is also stored
			// under "minefilename".
			if(fromMine) {
				//存储个人标题
				PreferenceStore.getInstanceWithContext(this).putString("minefilename", saveDir + File.separator
						+ tempPicName);
				
			}
			
			this.finish();
			break;
		}
		case R.id.close_btn: {
			this.finish();
			break;
		}
		case R.id.img_rotate_btn: {
			if (this.bitmap == null) {
				ToastUtils.showToast(this, "上传图片操作错误请重新选择图片");
				finish();
				break;
			}
			// Rotation pivots on the view centre and is pushed to the view at once.
			matrix.postRotate(90, imageView.getWidth()/2, imageView.getHeight()/2);
			imageView.setImageMatrix(matrix);
			break;
		}
		default: {
			break;
		}
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_rotate);
		
		if(getIntent().hasExtra("isFromMine")) {
			fromMine = getIntent().getBooleanExtra("isFromMine", false);
			if(fromMine) {
				tempPicName = tempMinePicName;
			}
			
		}
		
		imageView = (ImageView) findViewById(R.id.img_view);
		rotateButton = (TextView) findViewById(R.id.img_rotate_btn);
		rotateButton.setOnClickListener(this);
		confirmButton = (ImageButton) findViewById(R.id.complete_btn);
		confirmButton.setOnClickListener(this);
		closeButton = (ImageButton) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(this);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		// Width and height are swapped when needed so screenWidth is always the shorter side, and
		// layout maths treats the screen as portrait.
		if (screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		
		Intent intent = getIntent();
		Uri uri = intent.getData();
		// With no data URI, bitmap stays null, and onResume then shows the toast and finishes.
		if (uri != null) {
			bitmap = loadBitmap(uri);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				// The status bar height must be read before centerImage, which subtracts it from
				// the vertical offset.
				readStatusBarHeight();
				centerImage(true, true);
				
			} else {
				ToastUtils.showToast(this, "上传图片操作错误请重新选择图片");
				finish();
			}
		}

		// The matrix is applied even when no image was loaded, so the view always starts with the
		// current transform.
		imageView.setImageMatrix(matrix);
		imageView.setOnTouchListener(new ImageMatrixTouchListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only here, after the view is gone.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume always follows onCreate, so it catches every path where no bitmap was loaded.
		if (bitmap == null) {
			ToastUtils.showToast(this, "上传图片操作错误请重新选择图片");
			finish();
		}
	}
}
