/*
 * Robolectric tests of the ad submission form, opened from the home screen and backed by the stub
 * server. The addPicture helpers drive the picture chooser: they tap the camera or gallery option,
 * write the given bytes where that source would leave a picture, and pass the results back through
 * the chooser to the form. The tests check the preview for camera, gallery and very large
 * pictures. A full ad must upload with progress and a thanks toast, be recorded by the server and
 * then be found by a search. Missing fields must raise alerts, and ads refused by the server or
 * blocked by a stopped server must give the retry toast.
 */
package com.dravifen.dravifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Submit your ad. */
public class SubmitTest extends ServerTestCase {

	/**
	 * Both tests start from the home screen's submit button, so the form is opened through the
	 * started intent rather than built directly.
	 */
	private static SubmitYourAdActivity openForm() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.submit_your_ad).performClick();
		return open(home, SubmitYourAdActivity.class);
	}

	/** Taps the picture, chooses the camera (0) or the gallery (1), and lets it return a picture. */
	private static String addPicture(SubmitYourAdActivity form, int source) throws Exception {
		// The default picture is read from the test classpath, from the stub server's images.
		try (InputStream in = SubmitTest.class.getResourceAsStream("/server/images/shop-green.png")) {
			return addPicture(form, source, in.readAllBytes());
		}
	}

	private static String addPicture(SubmitYourAdActivity form, int source, byte[] content) throws Exception {
		form.findViewById(R.id.capture_image).performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		SelectCameraActivity select = Robolectric.buildActivity(SelectCameraActivity.class, request.intent).setup().get();
		((ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(source).performClick();
		Intent asked = shadowOf(select).getNextStartedActivityForResult().intent;
		// The camera intent names its output file in EXTRA_OUTPUT, so the test writes the picture
		// there; a gallery pick instead gets a new temporary file.
		File picture = source == 0 ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: File.createTempFile("gallery", ".png");
		Files.write(picture.toPath(), content);
		// A camera result carries no intent, because the picture is already at the agreed path; a
		// gallery result returns the file's URI as data.
		shadowOf(select).receiveResult(asked, Activity.RESULT_OK, source == 0 ? null : new Intent().setData(Uri.fromFile(picture)));
		// The chooser must finish once it has a picture, so that its result can be handed back to
		// the form.
		assertTrue(select.isFinishing());
		shadowOf(form).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		return picture.getAbsolutePath();
	}

	@Test
	public void cameraAndGalleryPicturesShowAsThePreview() throws Exception {
		SubmitYourAdActivity form = openForm();
		ImageView preview = (ImageView) form.findViewById(R.id.capture_image);
		String taken = addPicture(form, 0);
		assertTrue(taken.contains("/Android File Upload/IMG_"));
		// The preview's tag holds the absolute path of the picture it shows.
		assertEquals(taken, preview.getTag());
		String picked = addPicture(form, 1);
		assertEquals(picked, preview.getTag());
		assertNotNull(preview.getDrawable());

		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		// A 4000 by 3000 JPEG is large enough that the preview must scale it down.
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		addPicture(form, 0, photo.toByteArray());
		int side = preview.getLayoutParams().width;
		int shown = ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight();
		// The shown height must be at least the preview's width and below twice it; for a side of
		// 300, heights from 300 to 599 pass.
		assertTrue(shown + " for " + side, shown >= side && shown < 2 * side);
	}

	@Test
	public void fullAdUploadsWithProgressThanksAndASearchFindsIt() throws Exception {
		SubmitYourAdActivity form = openForm();
		// City row 2 and area row 0 correspond to the ids 3 and 31 and the names Hillview Center
		// used below.
		pick(form, R.id.city_layout, 2);
		pick(form, R.id.place_layout, 0);
		addPicture(form, 1);
		type(form, R.id.name, "Peak Pottery");
		type(form, R.id.address, "5 Hill Road");
		type(form, R.id.mobile_number, "9111122222");
		type(form, R.id.keywords, "pottery, gifts");
		form.findViewById(R.id.submit_your_ad).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Your Ad submitted, Thank you!", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// Progress ends at 100 after a successful upload.
		assertEquals(100, ((ProgressBar) form.findViewById(R.id.progressBar)).getProgress());
		// server.ads records each posted ad; the first one carries the picked city and area names.
		assertEquals("Hillview Center", server.ads.get(0).getString("cityname") + " " + server.ads.get(0).getString("areaname"));

		// The keyword GIFTS differs in case from the stored "pottery, gifts" and must still find
		// the ad.
		Intent search = new Intent().putExtra("CITY", "3").putExtra("PLACE", "31").putExtra("SEARCH", "GIFTS");
		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		ListView list = (ListView) results.findViewById(R.id.list_view_topstories);
		waitFor(() -> list.getAdapter() != null);
		// myTopValues holds the result entries behind the list.
		SearchValues found = (SearchValues) results.myTopValues.get(0);
		assertEquals("Peak Pottery 9111122222", found.getName() + " " + found.getMobile());
		assertTrue(found.getImage().endsWith("/images/upload-17.jpg"));
	}

	@Test
	public void requiredFieldsAreCheckedAndARefusedAdGivesTheRetryToast() throws Exception {
		SubmitYourAdActivity form = openForm();
		// The alerts come in a fixed order: name, then address, then keyword, and each appears
		// only once the earlier fields are filled.
		form.findViewById(R.id.submit_your_ad).performClick();
		assertEquals(form.getString(R.string.enter_name), latestAlert());
		type(form, R.id.name, "No City Shop");
		form.findViewById(R.id.submit_your_ad).performClick();
		assertEquals(form.getString(R.string.enter_address), latestAlert());
		type(form, R.id.address, "1 Nowhere");
		form.findViewById(R.id.submit_your_ad).performClick();
		assertEquals(form.getString(R.string.enter_keyword), latestAlert());

		// With no city or area picked, the form still posts the ad; the server refuses it, the
		// form stays open and the recorded ad has empty city and area names.
		type(form, R.id.keywords, "shop");
		form.findViewById(R.id.submit_your_ad).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Not submitted, Please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		assertEquals("", server.ads.get(0).getString("cityname") + server.ads.get(0).getString("areaname"));

		pick(form, R.id.city_layout, 0);
		// This time a city is picked but the server is stopped, so the request itself fails and
		// gives the same retry toast.
		server.stop();
		// The reset makes waitFor see only the toast raised by this second attempt.
		ShadowToast.reset();
		form.findViewById(R.id.submit_your_ad).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Not submitted, Please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
	}

}
