/*
 * Robolectric tests of the patient's consultations with a doctor, driven through the real screens
 * against the test server: asking a question from a doctor's page with a picked photo and a
 * recorded clip, answering in an existing thread with text, photo and voice, taking the photo with
 * the camera, and refusing empty input or a frozen account. Each test logs in first. The photo
 * store is installed before each test, so the gallery screen always has one PNG to pick. The
 * helpers chain screens by tapping a view and then waiting for the next started activity. Thread
 * lists are read through their adapters, where every message sits one position after the list
 * header.
 */
package com.evterix.patient.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.MessageZX;
import com.evterix.patient.ui.activity.DoctorActivity;
import com.evterix.patient.ui.activity.GalleryActivity;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.ViewImage2Activity;
import com.evterix.patient.ui.activity.ZXActivity;
import com.evterix.patient.ui.activity.ZXXXActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultationTest extends DoctorAppTest {

    /**
     * The store's photo file, kept so its bytes can be compared with what the server serves for an
     * uploaded picture.
     */
    private File photo;

    /**
     * Runs before each test, so the gallery that pickPhoto opens finds the store's single photo.
     */
    @Before
    public void installGallery() {
        photo = PhoneGallery.install();
    }

    /**
     * Reads the text of view id under root; the view must be a TextView or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the consultation with the given doctor from the doctor's page. */
    private static ZXActivity ask(String doctorName) {
        DoctorActivity doctor = openDoctor(openExpertClinic(), doctorName);
        click(doctor, R.id.tvZX);
        return waitForNext(doctor, ZXActivity.class);
    }

    /** Opens consultation number i of the 咨询回复 tab and waits for its messages. */
    private static ZXXXActivity thread(MainActivity main, int i, int messages) {
        yjTab(main, 1);
        ListView advisories = list(main, R.id.ptrlv2);
        // Waits until at least one consultation row sits below the header, so that row i exists
        // before it is tapped.
        waitFor(() -> advisories.getAdapter().getCount() > advisories.getHeaderViewsCount());
        clickRow(advisories, i);
        ZXXXActivity zxxx = waitForNext(main, ZXXXActivity.class);
        // The thread list holds a header plus the messages, so a thread of two messages is ready
        // once the adapter counts 3.
        waitFor(() -> list(zxxx, R.id.ptrlv).getAdapter().getCount() == messages + 1);
        return zxxx;
    }

    /** The row of message i of the thread, as the list shows it. */
    private static View message(ZXXXActivity zxxx, int i) {
        ListView list = list(zxxx, R.id.ptrlv);
        // Position i + 1 skips the header, and the adapter renders the row fresh, with no recycled
        // view.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /**
     * The data item behind message i, offset by the header in the same way; it carries the server
     * URLs of the message's pictures and audio.
     */
    private static MessageZX item(ZXXXActivity zxxx, int i) {
        return (MessageZX) list(zxxx, R.id.ptrlv).getAdapter().getItem(i + 1);
    }

    /** The bytes the server serves at the URL the app shows. */
    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void asksADoctorWithPhotoAndVoiceAndReadsTheThread() throws Exception {
        MainActivity main = login();
        ZXActivity zx = ask("张建国");
        ViewGroup images = zx.findViewById(R.id.llIV);
        // The first child of the image strip opens the gallery for result; once a photo is picked,
        // the strip holds two children.
        images.getChildAt(0).findViewById(R.id.iv).performClick();
        pickPhoto(zx);
        assertEquals(2, images.getChildCount());

        // Holding the start button for about one and a half seconds gives a clip that the form
        // labels 1s.
        File clip = record(zx.findViewById(R.id.tvStart));
        assertEquals(View.VISIBLE, zx.findViewById(R.id.llPlay).getVisibility());
        assertEquals("1s", text(zx.getWindow().getDecorView(), R.id.tvPlay));
        // The clip is registered with the shadow player before play is tapped; the reply test
        // shows that without this, play does not start.
        playable(clip.getAbsolutePath());
        click(zx, R.id.llPlay);
        // The playing indicator is tvPlay's left compound drawable, an AnimationDrawable that runs
        // while the clip plays.
        assertTrue(((AnimationDrawable) ((TextView) zx.findViewById(R.id.tvPlay)).getCompoundDrawables()[0]).isRunning());

        type(zx, R.id.etTitle, "活动后胸闷");
        type(zx, R.id.etContent, "上楼时胸闷，休息可缓解");
        // Counting the dialogs shown so far lets waitForAlert wait for the new one that the commit
        // opens.
        int shown = dialogsShown();
        click(zx, R.id.bCommit);
        AlertDialog done = waitForAlert(shown);
        assertEquals(zx.getString(R.string.yyzx_msg), shadowOf(done).getMessage().toString());
        // The neutral button dismisses the notice, and the form then finishes.
        done.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(zx::isFinishing);

        // The new question appears as the first consultation row and holds exactly one message.
        ZXXXActivity zxxx = thread(main, 0, 1);
        assertEquals("活动后胸闷", rows(list(main, R.id.ptrlv2), R.id.tvTitle).get(0));
        View first = message(zxxx, 0);
        assertEquals("我", text(first, R.id.tvName));
        assertEquals("上楼时胸闷，休息可缓解", text(first, R.id.tvContent));
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.llPic)).getChildCount());
        assertEquals("1s", text(first, R.id.tvPlay));
        // The server must serve back the very bytes that were uploaded, both for the store's PNG
        // and for the recorded clip.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(item(zxxx, 0).getPics().get(0)));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(item(zxxx, 0).getAudio()));
    }

    @Test
    public void answersTheDoctorWithTextPhotoAndVoice() {
        MainActivity main = login();
        // Thread 0 starts with two messages, and the second one is the doctor's.
        ZXXXActivity zxxx = thread(main, 0, 2);
        assertEquals("张建国", text(message(zxxx, 1), R.id.tvName));
        assertEquals(View.VISIBLE, message(zxxx, 1).findViewById(R.id.tvWarn).getVisibility());

        type(zxxx, R.id.etContent, "好的，谢谢医生");
        click(zxxx, R.id.ivSend);
        // The header plus three messages.
        waitFor(() -> list(zxxx, R.id.ptrlv).getAdapter().getCount() == 4);
        assertEquals("好的，谢谢医生", text(message(zxxx, 2), R.id.tvContent));
        // Sending a message clears the input box.
        assertEquals("", text(zxxx.getWindow().getDecorView(), R.id.etContent));

        click(zxxx, R.id.ivPhote);
        pickPhoto(zxxx);
        // A picked photo is shown in the strip above the input before it is sent.
        assertEquals(View.VISIBLE, zxxx.findViewById(R.id.hslItem).getVisibility());
        click(zxxx, R.id.ivSend);
        waitFor(() -> list(zxxx, R.id.ptrlv).getAdapter().getCount() == 5);
        ViewGroup pics = message(zxxx, 3).findViewById(R.id.llPic);
        assertEquals(1, pics.getChildCount());
        // Tapping the sent picture opens the viewer, which has one page and one dot for the single
        // image.
        pics.getChildAt(0).findViewById(R.id.iv).performClick();
        ViewImage2Activity viewer = waitForNext(zxxx, ViewImage2Activity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) viewer.findViewById(R.id.llDot)).getChildCount());

        click(zxxx, R.id.ivRecord);
        // The record button opens a dialog with its own start, play and complete buttons; complete
        // sends the clip as a new message.
        Dialog recorder = latestDialog();
        File clip = record(recorder.findViewById(R.id.tvStart));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.llPlay).getVisibility());
        playable(clip.getAbsolutePath());
        recorder.findViewById(R.id.tvPlay).performClick();
        recorder.findViewById(R.id.tvComplete).performClick();
        waitFor(() -> list(zxxx, R.id.ptrlv).getAdapter().getCount() == 6);
        View voice = message(zxxx, 4);
        assertEquals("1s", text(voice, R.id.tvPlay));

        // the voice message plays from the server, once the player can load it
        voice.findViewById(R.id.llPlay).performClick();
        // The server URL is not registered yet, so the shadow player cannot load it and the tap
        // does not start the animation.
        assertFalse(((AnimationDrawable) ((TextView) voice.findViewById(R.id.tvPlay)).getCompoundDrawables()[0]).isRunning());
        playable(item(zxxx, 4).getAudio());
        voice.findViewById(R.id.llPlay).performClick();
        assertTrue(((AnimationDrawable) ((TextView) voice.findViewById(R.id.tvPlay)).getCompoundDrawables()[0]).isRunning());
    }

    @Test
    public void takesThePhotoWithTheCamera() throws Exception {
        login();
        ZXActivity zx = ask("王强");
        ViewGroup images = zx.findViewById(R.id.llIV);
        images.getChildAt(0).findViewById(R.id.iv).performClick();
        // The gallery is built by hand from the intent the form started for result, because
        // Robolectric does not launch it.
        Intent request = shadowOf(zx).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        click(gallery, R.id.bPhoto);
        // the camera app writes the photo where it is asked to
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG is written to the EXTRA_OUTPUT path, as a camera app would; the result intent
        // carries no data, so the photo reaches the gallery only through that file.
        Files.write(new File(output.getPath()).toPath(), PhoneGallery.PNG);
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The gallery's result is handed back to the form, whose image strip then grows to two
        // children.
        shadowOf(zx).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals(2, images.getChildCount());
    }

    @Test
    public void refusesAnEmptyQuestionAndAFrozenAccount() {
        login();
        ZXActivity zx = ask("王强");
        // Committing with no content typed is refused with a toast.
        click(zx, R.id.bCommit);
        assertEquals("请描述一下您的问题", waitForToast());

        // Once the test account is frozen on the server, the next commit shows the frozen notice
        // and starts the login screen.
        server.setFrozen("13800000001", true);
        type(zx, R.id.etContent, "头晕");
        click(zx, R.id.bCommit);
        assertEquals("账户已冻结，请联系客服400-800-1234", waitForToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(zx).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyReplyAndAFrozenAccount() {
        ZXXXActivity zxxx = thread(login(), 0, 2);
        // The same checks for a reply: an empty reply is refused with a toast, and a frozen
        // account sends the user to login.
        click(zxxx, R.id.ivSend);
        assertEquals("请输入回复内容", waitForToast());

        server.setFrozen("13800000001", true);
        type(zxxx, R.id.etContent, "还在吗");
        click(zxxx, R.id.ivSend);
        assertEquals("账户已冻结，请联系客服400-800-1234", waitForToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(zxxx).getNextStartedActivity().getComponent().getClassName());
    }
}
