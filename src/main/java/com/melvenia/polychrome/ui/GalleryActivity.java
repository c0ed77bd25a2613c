/*
 * Shows a gallery of profiles in three tabs (recommended, hot and by category), each with a list
 * view and a grid view, and also runs a photo "DIY" flow. Pages of profiles load on new threads
 * through task runnables that hold this activity, and UiHandler, the show and hide bar tasks and
 * the listener objects report back through its package-level fields. The DIY flow runs through
 * startActivityForResult codes: camera is 1 and album is 2, both go to the crop screen, and the
 * crop result starts ImportDiyTask (code 3) or UploadDiyTask (code 4). compressDiyImage then
 * shrinks the cropped file and opens DIYUploadActivity. The DIY file names and paths are kept in
 * fields and saved in the instance state, so they survive the activity being recreated while
 * another app is in front.
 */
package com.melvenia.polychrome.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.Topic;
import com.melvenia.polychrome.data.helper.ProfileLoader;
import com.melvenia.polychrome.ui.adapter.CategoryAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryGridAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryMenuAdapter;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.util.PathConfig;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.polychrome.common.widget.ScollLoadGridView;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.callback.OnLoadMoreListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All click, tab and load-more callbacks are routed here through helper listener objects that are
 * built with this activity, so the fields below are shared state between the activity and those
 * helpers.
 */
public class GalleryActivity extends BaseActivity implements
		OnLoadMoreListener, TabCheckListener.TabScreen, ViewClickListener.ClickScreen {
	/**
	 * Spins the view about its own centre from 0 to toDegrees in 50 ms. The animation is also kept
	 * in the rotateAnimation field, and RotateAnimationListener receives this activity.
	 * onViewClick passes -45 when the camera choice is visible and 45 otherwise, so the turn
	 * direction follows whether the DIY choices are open.
	 */
	protected final Animation createRotateAnimation(float toDegrees) {
		this.rotateAnimation = new RotateAnimation(0f, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(50);
		rotateAnimation
				.setAnimationListener(new RotateAnimationListener(this));
		return rotateAnimation;
	}

	/**
	 * Shrinks or grows from full size to the given factors, pivoting on the horizontal centre and
	 * 45% of the height. It takes 500 ms with an accelerate-decelerate curve, and fillAfter false
	 * means the view returns to its own size when the animation ends.
	 */
	protected final Animation createScaleAnimation(float toXScale,
			float toYScale) {
		this.scaleAnimation = new ScaleAnimation(1.0f, toXScale, 1.0f,
				toYScale, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.45f);
		scaleAnimation.setInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(false);
		return scaleAnimation;
	}

	/**
	 * Guards run in a fixed order: login first, then mounted external storage, then free space,
	 * and only then the branch on the tapped button's id. A user who is not logged in goes to
	 * LoginAndOpenActivity with request code 337, which onActivityResult passes straight to super.
	 */
	protected final void startDiy(View view) {
		if (AppUtil.isLoggedIn()) {

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getAbsolutePath());
				stat.getBlockCount();
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Free space in bytes is available blocks times block size; for example, 1000
				// blocks of 4096 bytes give 4,096,000. lowSpace is true only when that falls below
				// 3 * 1024 = 3072 bytes.
				long availableSpace = (availableBlocks * blockSize);
				boolean lowSpace = availableSpace < 3 * 1024;
				if (!lowSpace) {
					// 判断是否是moto机型
					switch (view.getId()) {
					case R.id.button_diy_camera:
						// 摄像头按钮
						try {
							// Devices whose manufacturer string is exactly "motorola" get a
							// message and no camera launch; the comparison is case-sensitive.
							if (Build.MANUFACTURER.equals("motorola")) {
								AppUtil.showMessage("您的机型暂时不支持DIY呦");
							} else {
								// Quoting 'IMG' makes it a literal, so the name is IMG_, eight
								// date digits, an underscore, six time digits, then .jpg.
								Date date = new Date(System.currentTimeMillis());
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"'IMG'_yyyyMMdd_HHmmss");
								// 用日期时间命名文件
								captureFileName = dateFormat.format(date)
										+ ".jpg";
								String dirPath = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
								String filePath = Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ File.separator
										+ "DCIM"
										+ File.separator
										+ "Camera"
										+ File.separator + captureFileName;
								// The DCIM/Camera directory is created before the empty file so
								// that createNewFile has a parent. A failure there is only
								// printed, and the camera intent is still sent.
								File dir = new File(dirPath);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								diyCaptureFile = new File(filePath);
								if (!diyCaptureFile.exists()) {
									try {
										diyCaptureFile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// EXTRA_OUTPUT asks the camera app to write the full-size photo
								// into diyCaptureFile. Request code 1 routes the result to the
								// camera branch of onActivityResult, and captureFileName is saved
								// in onSaveInstanceState so the file can be rebuilt if this
								// activity is recreated meanwhile.
								Intent cameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								cameraIntent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(diyCaptureFile));
								cameraIntent.putExtra("isGraph", true);
								startActivityForResult(cameraIntent, 1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case R.id.button_diy_picturelib:
						// 相册按钮
						if (Build.MANUFACTURER.equals("motorola")) {
							AppUtil.showMessage("您的机型暂时不支持DIY呦");
						} else {
							try {
								// Vivo-branded devices get a generic ACTION_GET_CONTENT for
								// images, and all others pick from the external images store. Both
								// use request code 2, whose result is cropped with code 3.
								deviceBrand = android.os.Build.BRAND;
								if (deviceBrand != null
										&& deviceBrand.equals("vivo")) {

									Intent getAlbum = new Intent();
									getAlbum.setType("image/*");
									getAlbum.setAction(Intent.ACTION_GET_CONTENT);
									startActivityForResult(getAlbum, 2);

								} else {

									Intent innerIntent = new Intent(
											Intent.ACTION_PICK, null);
									innerIntent.putExtra("isGraph", true);
									innerIntent
											.setDataAndType(
													MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
													"image/*");

									startActivityForResult(innerIntent, 2);

								}
							} catch (Exception e) {
								Toast.makeText(this, "调用图库出错了！您可以重试一下！",
										Toast.LENGTH_LONG).show();
							}
						}
						break;
					}
				} else {
					AppUtil.showMessage("SD卡存储空间小于1M。DIY功能需大于3M方可使用！");
				}
			} else {
				AppUtil.showMessage("请插入SD卡！");
			}
		} else {
			Intent login = new Intent();
			login.setClass(this, LoginAndOpenActivity.class);
			startActivityForResult(login, 337);
		}
	}

	/**
	 * Applies the stored grid or list mode, then starts the topic and category loads only while
	 * their lists are empty. Repeated taps on the category button therefore fetch nothing once the
	 * lists are filled. Categories are requested with pageIndex 0 and pageLimit 10000.
	 */
	public final void loadData() {
		setGridMode(AppUtil.isGridMode());
		if (topics == null || (topics != null && topics.size() <= 0)) {
			new Thread(new LoadTopicsTask(this)).start();
		}
		if (categories == null || (categories != null && categories.size() <= 0)) {
			new Thread(new LoadCategoriesTask(this, pageIndex, pageLimit))
					.start();
		}

	}

	/**
	 * All three tabs switch together: true shows the three grid views and hides the three lists,
	 * false does the reverse. A null argument throws NullPointerException when it is unboxed.
	 */
	public final void setGridMode(Boolean gridMode) {
		if (gridMode) {
			this.recommendGridView.setVisibility(View.VISIBLE);
			this.hotGridView.setVisibility(View.VISIBLE);
			this.typeGridView.setVisibility(View.VISIBLE);
			this.recommendListView.setVisibility(View.GONE);
			this.hotListView.setVisibility(View.GONE);
			this.typeListView.setVisibility(View.GONE);
		} else {
			this.recommendListView.setVisibility(View.VISIBLE);
			this.hotListView.setVisibility(View.VISIBLE);
			this.typeListView.setVisibility(View.VISIBLE);
			this.hotGridView.setVisibility(View.GONE);
			this.recommendGridView.setVisibility(View.GONE);
			this.typeGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters here: every view is looked up before listeners are attached and before
	 * switchTab, showRecommendBar and the loads touch them. Only the recommended and hot tabs
	 * fetch their first page (offset 0, pageSize 12) at start; the category tab waits for the
	 * category menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);

		// instance is set before anything else, so getInstance sees this activity while the rest
		// of setup runs.
		instance = this;

		galleryLayout = (FrameLayout) this
				.findViewById(R.id.gallery_gallery_layout);
		recommendGallery = (FillGallery) this
				.findViewById(R.id.gallery_recommend_fillgallery);
		recommendRadioGroup = (RadioGroup) this
				.findViewById(R.id.recommend_radiogroup);

		dataLoader = new ProfileLoader();
		categoryBtn = (Button) this.findViewById(R.id.gallery_category_btn);

		tabRadioGroup = (RadioGroup) this.findViewById(R.id.gallery_radiogroup);
		recommendBarLayout = (LinearLayout) this
				.findViewById(R.id.gallery_recommend_bar_layout);
		recommendLoadingImage = (ImageView) this
				.findViewById(R.id.gallery_recommend_loading_imageview);
		// The loading image's background must be an animation drawable, or this cast throws
		// ClassCastException.
		recommendLoadingAnim = (AnimationDrawable) recommendLoadingImage
				.getBackground();
		recommendLayout = (LinearLayout) this
				.findViewById(R.id.gallery_recommend_layout);
		recommendRefreshLayout = (LinearLayout) this
				.findViewById(R.id.gallery_recommend_refresh_layout);
		recommendRefreshBtn = (Button) this
				.findViewById(R.id.gallery_recommend_refresh_btn);
		recommendListView = (ScollLoadListView) this
				.findViewById(R.id.gallery_recommend_liebiao_listview);
		recommendGridView = (ScollLoadGridView) this
				.findViewById(R.id.gallery_recommend_haibao_listview);
		hotBarLayout = (LinearLayout) this
				.findViewById(R.id.gallery_hot_bar_layout);
		hotLoadingImage = (ImageView) this
				.findViewById(R.id.gallery_hot_loading_imageview);
		hotLoadingAnim = (AnimationDrawable) hotLoadingImage.getBackground();
		hotLayout = (LinearLayout) this.findViewById(R.id.gallery_hot_layout);
		hotRefreshLayout = (LinearLayout) this
				.findViewById(R.id.gallery_hot_refresh_layout);
		hotRefreshBtn = (Button) this.findViewById(R.id.gallery_hot_refresh_btn);
		hotListView = (ScollLoadListView) this
				.findViewById(R.id.gallery_hot_liebiao_listview);
		hotGridView = (ScollLoadGridView) this
				.findViewById(R.id.gallery_hot_haibao_listview);
		typeBarLayout = (LinearLayout) this
				.findViewById(R.id.gallery_type_bar_layout);
		typeLoadingImage = (ImageView) this
				.findViewById(R.id.gallery_type_loading_imageview);
		typeLoadingAnim = (AnimationDrawable) typeLoadingImage.getBackground();
		typeLayout = (LinearLayout) this.findViewById(R.id.gallery_type_layout);
		typeRefreshLayout = (LinearLayout) this
				.findViewById(R.id.gallery_type_refresh_layout);
		typeRefreshBtn = (Button) this
				.findViewById(R.id.gallery_type_refresh_btn);
		typeListView = (ScollLoadListView) this
				.findViewById(R.id.gallery_type_liebiao_listview);
		typeGridView = (ScollLoadGridView) this
				.findViewById(R.id.gallery_type_haibao_listview);
		typeMenuLayout = (LinearLayout) this
				.findViewById(R.id.gallery_type_menu_layout);
		typeMenuListView = (ScollLoadListView) this
				.findViewById(R.id.gallery_type_menu_listview);
		typeMenuAllBtn = (Button) this
				.findViewById(R.id.gallery_type_menu_all_btn);

		hotRefreshBtn.setOnClickListener(this.clickListener);
		categoryBtn.setOnClickListener(this.clickListener);
		tabRadioGroup.setOnCheckedChangeListener(this.tabCheckListener);
		recommendRefreshBtn.setOnClickListener(this.clickListener);
		typeRefreshBtn.setOnClickListener(this.clickListener);
		typeMenuAllBtn.setOnClickListener(this.clickListener);
		// Screen size goes into static fields, so it is shared by every instance and holds the
		// value from the latest onCreate.
		Display display = this.getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// diy
		diyButton = (ImageView) this.findViewById(R.id.button_diy);
		diyButton.setOnClickListener(clickListener);
		diyCameraButton = (ImageView) this.findViewById(R.id.button_diy_camera);
		diyCameraButton.setOnClickListener(clickListener);
		diyPictureLibButton = (ImageView) this
				.findViewById(R.id.button_diy_picturelib);
		diyPictureLibButton.setOnClickListener(clickListener);
		diyPopBackground = (ImageView) this.findViewById(R.id.diy_pop_bground);
		// 设置diy弹出菜单动画
		AnimationUtils anim = new AnimationUtils();
		diyPopShowAnim = anim.loadAnimation(this, R.anim.diy_pop_bground_show);
		diyPopHideAnim = anim.loadAnimation(this, R.anim.diy_pop_bground_hide);
		switchTab(R.id.gallery_new_radiobutton);
		showRecommendBar();
		loadRecommendProfiles(offset, pageSize);
		showHotBar();
		loadHotProfiles(offset, pageSize);
	}

	/**
	 * Returns the activity from the most recent onCreate, or null before any has run.
	 */
	public static GalleryActivity getInstance() {
		return instance;
	}

	/**
	 * The camera and crop apps may cause this activity to be destroyed while they are in front, so
	 * the DIY names needed by onActivityResult and compressDiyImage are saved here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filename", captureFileName);
		outState.putString("diyPolyInfoPath", diyPolyInfoPath);
		outState.putString("diyPolyInfoId", diyPolyInfoId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (null != savedInstanceState) {
			try {
				this.captureFileName = savedInstanceState.getString("filename");
				this.diyPolyInfoPath = savedInstanceState
						.getString("diyPolyInfoPath");
				this.diyPolyInfoId = savedInstanceState
						.getString("diyPolyInfoId");
				// Rebuilds the capture file from cameraDir, the same DCIM/Camera path startDiy
				// writes to. If no file name was saved, File(parent, null) throws
				// NullPointerException, which the catch below absorbs.
				this.diyCaptureFile = new File(cameraDir, captureFileName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Request codes chain the DIY steps: 1 (camera) crops with 4, 2 (album) crops with 3, 3 starts
	 * ImportDiyTask, and 4 starts UploadDiyTask. A result other than RESULT_OK returns early
	 * without calling super, and codes not listed here, such as 337, go straight to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// 摄像头DIY
				if (requestCode == 1 && resultCode == RESULT_OK) {
					try {
						Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						ContentResolver contentResolver = this
								.getContentResolver();
						Uri outUri = Uri.fromFile(diyCaptureFile);
						// 通知媒体库扫描拍摄的照片，稍候再查询其uri
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
						this.sendBroadcast(mediaScanIntent);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						String where = android.provider.MediaStore.MediaColumns.DISPLAY_NAME
								+ "=?";
						Cursor cursor = contentResolver.query(targetUri, null,
								where, new String[] { diyCaptureFile.getName() },
								null);
						captureUri = null;
						// With several rows of the same name, the last one is taken, and column 0
						// is read as its id. When nothing matches, the plain file Uri is used
						// instead, so the crop still gets an input.
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToLast();
							long imageId = cursor.getLong(0);
							captureUri = ContentUris.withAppendedId(targetUri,
									imageId);
						}
						if (captureUri == null) {
							captureUri = Uri.fromFile(diyCaptureFile);
						}
						startCrop(captureUri, 4);
					} catch (Exception e) {
						e.printStackTrace();
						AppUtil.showMessage("DIY图片加载失败，请稍候重试！");
					}
				}
			} else {
				return;
			}
			break;

		case 2:
			if (resultCode == RESULT_OK) {
				if (requestCode == 2 && resultCode == RESULT_OK) {
					// For the album result, the picked image's Uri comes from the returned
					// Intent's data.
					startCrop(data.getData(), 3);
				}
			} else {
				return;
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) {
				if (requestCode == 3 && resultCode == RESULT_OK) {

					// 相册导入图片DIY
					new Thread(new ImportDiyTask(this)).start();

				}
			} else {
				return;
			}
			break;
		case 4:
			if (resultCode == RESULT_OK) {
				if (requestCode == 4 && resultCode == RESULT_OK) {
					if (captureUri != null) {
						AppUtil.logTrace();
					}
					new Thread(new UploadDiyTask(this)).start();
				}
			} else {
				return;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses the system crop action with a 3:5 aspect. return-data is false, so the crop app writes
	 * its result to the file from prepareDiyFile instead of putting a bitmap in the Intent. The
	 * caller's requestCode decides whether the result later imports (3) or uploads (4).
	 */
	private void startCrop(Uri imageUri, int requestCode) {

		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(imageUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 3);
		cropIntent.putExtra("aspectY", 5);
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("output", Uri.fromFile(prepareDiyFile()));

		cropIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(cropIntent, requestCode);
	}

	/**
	 * One timestamp (yyyyMMddHHmmss) becomes both diyPolyInfoId and the name diy<timestamp>.jpg in
	 * the DIY directory. The full path is stored in diyPolyInfoPath and in AppUtil, which
	 * compressDiyImage later hands to the upload screen. Two calls in the same second give the
	 * same path, and an existing file there is kept as it is.
	 */
	private File prepareDiyFile() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = format.format(new Date());
			this.diyPolyInfoId = date;
			this.diyFileName = "diy" + date + ".jpg";
			this.diyPolyInfoPath = PathConfig.getDiyDir() + diyFileName;
			AppUtil.setDiyPath(diyPolyInfoPath);
			File dir = new File(PathConfig.getDiyDir());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			tempFile = new File(diyPolyInfoPath);
			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "SD临时文件读取错误！", Toast.LENGTH_LONG).show();
				}
			}
			return tempFile;

		}
		// When external storage is not mounted, no path fields are changed and null is returned.
		return null;
	}

	/**
	 * 将DIY后的图片进行压缩。
	 */
	public final void compressDiyImage() {
		// The file is decoded twice: first for its size only, then in full. It is stretched to
		// exactly 480 by 800 and written back over diyPolyInfoPath as a JPEG at quality 100.
		// DIYUploadActivity is started at the end in every case, including when compression is
		// skipped.
		FileInputStream fd = null;
		FileOutputStream fos = null;
		diyFullPath = Environment.getExternalStorageDirectory() + diyFileName;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decoder returns no bitmap and only fills outWidth and
		// outHeight, which the scale factors below divide by.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(diyPolyInfoPath, opts);

		int oldRealWidth = opts.outWidth;
		int oldRealHeight = opts.outHeight;

		BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		decodeOpts.inDither = false;
		decodeOpts.inPurgeable = true;
		decodeOpts.inInputShareable = true;
		// A 32 KB scratch buffer for the decoder.
		decodeOpts.inTempStorage = new byte[32 * 1024];

		// The labelled block lets both early exits, no file and no path or a failed decode, skip
		// straight to starting the upload screen.
		compress: {
			Bitmap bmp = null;
			try {
				// tempFile is null when the activity was recreated after prepareDiyFile ran, so
				// the file is rebuilt from the restored diyPolyInfoPath.
				if (null == tempFile) {

					if (null == diyPolyInfoPath) {
						// 没有DIY文件时跳过压缩，直接进入上传页面
						break compress;
					} else {
						tempFile = new File(diyPolyInfoPath);
					}
				}
				fd = new FileInputStream(tempFile);
				bmp = BitmapFactory.decodeFileDescriptor(fd.getFD(), null, decodeOpts);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fd != null) {
					try {
						fd.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (null == bmp) {
				break compress;
			}
			// Each axis scales on its own, so the aspect can change. A 600x1000 crop gives 0.8 on
			// both axes, which yields 480x800 unchanged in shape. A 720x1000 crop gives about
			// 0.667 and 0.8, so it is squeezed horizontally.
			float width = 480.0f;
			float scaleWidth = width / (float) oldRealWidth;
			float height = 800.0f;
			float scaleHeight = height / (float) oldRealHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap scaled = Bitmap.createBitmap(bmp, 0, 0, oldRealWidth,
					oldRealHeight, matrix, true);
			// createNewFile does nothing if the file exists, and FileOutputStream truncates it, so
			// the cropped image is replaced by the scaled one.
			File file = new File(diyPolyInfoPath);
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				scaled.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("isdiy", isDiy); // 是否DIY
		// The path passed on is the one stored in AppUtil by prepareDiyFile, not diyFullPath.
		intent.putExtra("diyPolyInfoPath", AppUtil.getDiyPath());
		intent.setClass(this, DIYUploadActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key returns false, so it is not consumed here. Other keys get the default
		// handling, so back reaches onBackPressed, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen directly, even while the category menu or DIY choices are open.
		this.finish();
	}

	/**
	 * Builds one radio button per recommended page, with ids 0 to size-1 so a button's id equals
	 * its index. A size of zero or less returns early and leaves the old indicators in place.
	 */
	public final void setRecommendIndicators(int size) {
		if (size <= 0) {
			return;
		}
		this.indicatorButtons = new RadioButton[size];
		this.recommendRadioGroup.removeAllViews();
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(10, 10);
		for (int i = 0; i < size; i++) {
			LinearLayout radioButtonLayout = (LinearLayout) View.inflate(this,
					R.layout.radiobutton, null);
			RadioButton radioButton = (RadioButton) radioButtonLayout
					.findViewById(R.id.radiobutton);
			// The button is detached from its inflated parent because a view that already has a
			// parent cannot be added to the group.
			radioButtonLayout.removeAllViews();
			this.indicatorButtons[i] = radioButton;
			this.indicatorButtons[i].setId(i);
			// Every button shares the one params object, so the 5-pixel side margins set in the
			// last pass apply to all of them at layout.
			if (i == size - 1) {
				params.setMargins(5, 0, 5, 0);
			}
			this.recommendRadioGroup.addView(this.indicatorButtons[i], params);
		}

	}

	/**
	 * The new and hot ids each show their own tab and hide the others. The category button only
	 * toggles the menu and leaves the current tab visible. gallery_type_layout hides the menu and
	 * shows the category results, and any other id is ignored.
	 */
	public final void switchTab(int checkedId) {
		switch (checkedId) {
		case R.id.gallery_new_radiobutton:
			recommendLayout.setVisibility(View.VISIBLE);
			hotLayout.setVisibility(View.GONE);
			typeMenuLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
			break;
		case R.id.gallery_hot_radiobutton:
			hotLayout.setVisibility(View.VISIBLE);
			recommendLayout.setVisibility(View.GONE);
			typeMenuLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.GONE);
			break;
		case R.id.gallery_category_btn:
			if (typeMenuLayout.getVisibility() == View.GONE) {
				typeMenuLayout.setVisibility(View.VISIBLE);
			} else {
				typeMenuLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.gallery_type_layout:
			typeMenuLayout.setVisibility(View.GONE);
			typeLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Each of these show and hide methods sets visibility at once, then posts its matching task to
	 * run about 100 ms later through uiHandler. That handler is a field created with the activity,
	 * so the null check passes in normal use.
	 */
	public final void showRecommendBar() {
		recommendBarLayout.setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			uiHandler.postDelayed(showRecommendBarTask, 100);
		}
	}

	public final void hideRecommendBar() {
		recommendBarLayout.setVisibility(View.GONE);
		if (uiHandler != null) {
			uiHandler.postDelayed(hideRecommendBarTask, 100);
		}
	}

	public final void showHotBar() {
		hotBarLayout.setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			uiHandler.postDelayed(showHotBarTask, 100);
		}
	}

	public final void hideHotBar() {
		hotBarLayout.setVisibility(View.GONE);
		if (uiHandler != null) {
			uiHandler.postDelayed(hideHotBarTask, 100);
		}
	}

	public final void showTypeBar() {
		typeBarLayout.setVisibility(View.VISIBLE);
		if (uiHandler != null) {
			uiHandler.postDelayed(showTypeBarTask, 100);
		}
	}

	public final void hideTypeBar() {
		typeBarLayout.setVisibility(View.GONE);
		if (uiHandler != null) {
			uiHandler.postDelayed(hideTypeBarTask, 100);
		}
	}

	/**
	 * Each call starts a new thread, and nothing here stops two loads of the same list from
	 * overlapping.
	 */
	public final void loadRecommendProfiles(int off, int count) {
		new Thread(new LoadRecommendProfilesTask(this, off, count)).start();
	}

	public final void loadHotProfiles(int off, int count) {
		new Thread(new LoadHotProfilesTask(this, off, count)).start();

	}

	public final void loadTypeProfiles(int off, int count, String type) {
		new Thread(new LoadTypeProfilesTask(this, type, off, count)).start();
	}

	/**
	 * Page numbers become offsets: pageindex 2 with pagesize 12 asks for items from offset 24. The
	 * list and grid of a tab share one loader, and the category loads reuse currentTypeId.
	 */
	@Override
	public final void onLoadMore(int pageindex, int pagesize, int viewId) {
		switch (viewId) {
		case R.id.gallery_recommend_liebiao_listview:
			this.loadRecommendProfiles(pageindex * pagesize, pagesize);
			break;
		case R.id.gallery_recommend_haibao_listview:
			this.loadRecommendProfiles(pageindex * pagesize, pagesize);
			break;
		case R.id.gallery_hot_liebiao_listview:
			this.loadHotProfiles(pageindex * pagesize, pagesize);
			break;
		case R.id.gallery_hot_haibao_listview:
			this.loadHotProfiles(pageindex * pagesize, pagesize);
			break;
		case R.id.gallery_type_liebiao_listview:
			AppUtil.logTrace();
			this.loadTypeProfiles(pageindex * pagesize, pagesize,
					currentTypeId);
			break;
		case R.id.gallery_type_haibao_listview:
			this.loadTypeProfiles(pageindex * pagesize, pagesize,
					currentTypeId);
			break;
		default:
			break;
		}
	}

	/**
	 * The screen's buttons: the lists' refresh buttons load their first page again, the category
	 * button opens the category menu (loading it first), its "all" button shows every category's
	 * items, the DIY button turns and opens or closes the camera and album choices, which start
	 * the DIY.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.gallery_recommend_refresh_btn:
			recommendRefreshLayout.setVisibility(View.GONE);
			showRecommendBar();
			loadRecommendProfiles(offset, pageSize);
			break;
		case R.id.gallery_hot_refresh_btn:
			hotRefreshLayout.setVisibility(View.GONE);
			showHotBar();
			loadHotProfiles(offset, pageSize);
			break;
		case R.id.gallery_type_refresh_btn:
			typeRefreshLayout.setVisibility(View.GONE);
			showTypeBar();
			// A refresh always restarts from offset 0 with the current category.
			loadTypeProfiles(offset, pageSize, currentTypeId);
			break;
		case R.id.gallery_category_btn:
			loadData();
			switchTab(R.id.gallery_category_btn);
			break;
		case R.id.gallery_type_menu_all_btn:
			// An empty type id stands for all categories, the same value currentTypeId starts
			// with.
			TypeMenuItemClickListener.showType(this, "");
			break;
		case R.id.button_diy:
			// Only the rotation starts here; opening or closing the camera and album choices is
			// left to RotateAnimationListener.
			diyButton.startAnimation(createRotateAnimation(diyCameraButton.getVisibility() == View.VISIBLE ? -45f : 45f));
			break;
		case R.id.button_diy_camera:
		case R.id.button_diy_picturelib:
			startDiy(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the category menu on a new thread.
	 */
	public final void loadCategoryMenu() {
		new Thread(new LoadCategoryMenuTask(this)).start();
	}

	Animation rotateAnimation;
	private Animation scaleAnimation;
	LinearLayout hotLayout;
	LinearLayout hotRefreshLayout;
	ScollLoadGridView hotGridView;
	ScollLoadListView hotListView;
	GalleryListAdapter hotListAdapter;
	GalleryGridAdapter hotGridAdapter;
	LinearLayout typeMenuLayout;
	ScollLoadListView typeMenuListView;
	GalleryMenuAdapter typeMenuAdapter;
	LinearLayout typeBarLayout;
	ImageView typeLoadingImage;
	AnimationDrawable typeLoadingAnim;
	LinearLayout typeLayout;
	LinearLayout typeRefreshLayout;
	ScollLoadGridView typeGridView;
	ScollLoadListView typeListView;
	GalleryListAdapter typeListAdapter;
	GalleryGridAdapter typeGridAdapter;
	FillGallery recommendGallery;
	Button categoryBtn;
	Button typeRefreshBtn;
	RadioGroup tabRadioGroup;
	ImageView diyPopBackground;
	Animation diyPopShowAnim;
	Animation diyPopHideAnim;
	private File diyCaptureFile;
	private String captureFileName;
	Button typeMenuAllBtn;
	LinearLayout recommendRefreshLayout;
	Button recommendRefreshBtn;
	LinearLayout recommendBarLayout;
	ImageView recommendLoadingImage;
	AnimationDrawable recommendLoadingAnim;
	LinearLayout recommendLayout;
	ScollLoadGridView recommendGridView;
	ScollLoadListView recommendListView;
	GalleryListAdapter recommendListAdapter;
	GalleryGridAdapter recommendGridAdapter;
	LinearLayout hotBarLayout;
	ImageView hotLoadingImage;
	AnimationDrawable hotLoadingAnim;
	Button hotRefreshBtn;

	/**
	 * Static, so the flag is shared across every instance of this activity.
	 */
	static Boolean loadingFlag = false;
	private static GalleryActivity instance = null;
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * Lists start empty rather than null, so loadData's null check is a fallback and the size
	 * check decides.
	 */
	ArrayList<Topic> topics = new ArrayList<Topic>();
	ProfileLoader dataLoader = null;
	int pageIndex = 0;
	/**
	 * Passed with pageIndex when loading categories, so the whole category list comes in one
	 * request.
	 */
	int pageLimit = 10000;
	/**
	 * The handler is built with this activity, and the bar tasks and load tasks post their results
	 * through it.
	 */
	UiHandler uiHandler = new UiHandler(this);
	int selectedTab = 0;
	Boolean firstLoad = true;

	ArrayList<CRSProfile> recommendProfiles = new ArrayList<CRSProfile>();

	ArrayList<CRSProfile> hotProfiles = new ArrayList<CRSProfile>();

	/**
	 * offset and pageSize fix the first-page request used by onCreate and the refresh buttons:
	 * items 0 to 11.
	 */
	int offset = 0;
	int pageSize = 12;
	int defaultColumns = 3;
	int gridColumns = 4;

	private RadioButton[] indicatorButtons;

	ArrayList<CRSProfile> typeProfiles = new ArrayList<CRSProfile>();

	ArrayList<CRSProfile> typeAllProfiles = new ArrayList<CRSProfile>();

	ArrayList<Category> categories = new ArrayList<Category>();

	ArrayList<CRSProfile> searchProfiles = new ArrayList<CRSProfile>();

	ArrayList<CRSProfile> diyProfiles = new ArrayList<CRSProfile>();

	/**
	 * currentTypeId starts as the empty "all categories" id. The DIY names are filled by startDiy
	 * and prepareDiyFile and saved in onSaveInstanceState.
	 */
	String currentTypeId = "", diyFileName, diyPolyInfoPath, diyFullPath,
			diyPolyInfoId;
	private RelativeLayout.LayoutParams diyPopLayoutParams = new RelativeLayout.LayoutParams(
			0, 0);
	FrameLayout galleryLayout;

	/**
	 * The camera directory is worked out once, when the class loads, from the external storage
	 * path at that time.
	 */
	private static final File cameraDir = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera");
	RadioGroup recommendRadioGroup;
	CategoryAdapter categoryAdapter;
	Uri captureUri = null;
	ImageView diyButton;
	ImageView diyPictureLibButton;
	ImageView diyCameraButton;
	String deviceBrand;

	/**
	 * Each bar task is created once and the same object is posted every time, so repeated show or
	 * hide calls queue the same runnable again.
	 */
	Runnable showRecommendBarTask = new ShowRecommendBarTask(this);
	Runnable hideRecommendBarTask = new HideRecommendBarTask(this);
	Runnable showHotBarTask = new ShowHotBarTask(this);
	Runnable hideHotBarTask = new HideHotBarTask(this);
	Runnable showTypeBarTask = new ShowTypeBarTask(this);
	Runnable hideTypeBarTask = new HideTypeBarTask(this);

	AdapterView.OnItemClickListener recommendItemListener = new RecommendItemClickListener(
			this);

	AdapterView.OnItemClickListener hotItemListener = new HotItemClickListener(this);

	AdapterView.OnItemClickListener typeItemListener = new TypeItemClickListener(this);

	AdapterView.OnItemClickListener typeMenuItemListener = new TypeMenuItemClickListener(
			this);

	RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckListener(
			this);

	View.OnClickListener clickListener = new ViewClickListener(this);

	File tempFile = null;

	/**
	 * Private and not reassigned in this class, so the isdiy extra sent to the upload screen is
	 * true.
	 */
	private boolean isDiy = true;

}
