package indent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片: static helpers that start the camera or the album for a picture, for a screen that reads
 * the result in its own onActivityResult. Request codes: 5002 an album picture (data.getData()),
 * 5003 a cropped album picture (written to cropImageUri), 5004 a camera photo (written to
 * camera_path + camera_photo_name).
 */
public class LoadImage {

	/** 相机照片保存目录 */
	public static String camera_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/bi.data/";
	/** 相机照片文件名 */
	public static String camera_photo_name = "cameraTmp.png";
	/** 裁剪后图片的保存位置, set when a cropped picture is asked for */
	public static Uri cropImageUri;

	private static final String CROP_PHOTO_NAME = "cropTmp.jpg";
	/** 裁剪输出的边长 (square, as for a head picture) */
	private static final int CROP_SIZE = 300;

	/**
	 * 拍照: the camera writes the photo to camera_path + camera_photo_name and answers with request
	 * code 5004. The camera app itself cannot crop, so with crop the photo comes back the same way and
	 * the caller crops what it reads.
	 */
	public static void createImage(Activity activity, boolean crop) {
		// Made first because the camera writes straight into this folder and cannot create it.
		File dir = new File(camera_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, camera_photo_name);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera stores the full photo in this file and returns no picture
		// in the result intent, so the caller reads the file for request 5004.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 5004);
	}

	/**
	 * 从相册选择: without crop the picked picture's uri comes back in the result intent with request
	 * code 5002; with crop the album's crop step writes a square picture to cropImageUri and answers
	 * with request code 5003.
	 */
	public static void openLocalImage(Activity activity, boolean crop) {
		if (crop) {
			File dir = new File(camera_path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Every crop overwrites the same file. cropImageUri stays set so the caller's 5003
			// handler can find it.
			cropImageUri = Uri.fromFile(new File(dir, CROP_PHOTO_NAME));
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			// A 1:1 aspect with a 300 x 300 output gives a square picture.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", CROP_SIZE);
			intent.putExtra("outputY", CROP_SIZE);
			intent.putExtra("scale", true);
			// The cropped picture comes back only as the file at cropImageUri, never as a bitmap
			// in the intent.
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			activity.startActivityForResult(intent, 5003);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 5002);
		}
	}
}
