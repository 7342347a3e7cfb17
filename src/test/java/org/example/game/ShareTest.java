/*
 * Robolectric tests that drive the game activity's share object and record every callback in got
 * as "success <type>" or "fail <type> <flag>". A share that goes ahead starts an ACTION_CHOOSER
 * activity, and shared() unwraps the send intent inside it. Success is expected only after the
 * player comes back (backToGame() runs a full pause-to-resume cycle), and a second return must
 * report nothing more. The share-task tests read the dialog's grid and item views through resource
 * ids looked up by name.
 */
package org.example.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share chooser, the typed share and the share task, through SollaFenManage as the game loads it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The controller lets backToGame() drive the lifecycle of the same activity instance the
     * shares run on.
     */
    private ActivityController<GameActivity> game;
    private GameActivity activity;
    /**
     * Callbacks are kept in arrival order and the tests compare whole lists, so an extra or
     * repeated callback fails them.
     */
    private final List<String> got = new ArrayList<>();
    private final LTShareCallback callback = new LTShareCallback() {
        @Override
        public void SollaFenShareSuccess(int type) {
            // The untyped SollaFenSendShare reports type 8 here, and a cancelled share dialog
            // reports type 0.
            got.add("success " + type);
        }

        @Override
        public void SollaFenShareFail(int type, int flag) {
            got.add("fail " + type + " " + flag);
        }
    };

    /**
     * Sharing asks no server, and the textimage test runs in Robolectric's native graphics sandbox, where a second
     * server stand-in could not take the port: so the game starts here without Game.start()'s server.
     */
    @Before
    public void setUp() {
        // setup() runs create, start, resume and visible, so the activity is in the foreground
        // before any share starts.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        activity = game.get();
    }

    private static LTShareParams params(String flag, String text, String url, String image) {
        LTShareParams params = new LTShareParams();
        params.setShareFlag(flag);
        params.setShareText(text);
        params.setShareUrl(url);
        params.setShareImagepath(image);
        return params;
    }

    /** The Intent inside the system chooser that the share started. */
    private Intent shared() {
        // getNextStartedActivity removes the start it returns, so later checks for null see no
        // further start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The player leaves the chooser and comes back to the game. */
    private void backToGame() {
        // Idling after resume runs callbacks the share posted on returning, before the test reads
        // got.
        game.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chooserSharesTextAtOnceAndSucceedsOnceOnReturn() {
        activity.share.SollaFenSendShare(params("text", "hello", null, null), callback);

        Intent intent = shared();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT));
        // Nothing may be reported while the chooser is open.
        assertTrue(got.isEmpty());
        backToGame();
        assertEquals(Collections.singletonList("success 8"), got);
        backToGame();
        // A second return must not report success again.
        assertEquals(Collections.singletonList("success 8"), got);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedShareOfTextImagePutsTheImageIntoMediaStore() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 2x2 red PNG; native graphics mode makes compress write real image data to the
            // file.
            Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric has no media provider: its resolver numbers the insert and the test takes the written image.
        Uri inserted = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Gives the resolver a stream for the uri the insert is expected to get, so the image copy
        // has somewhere to be written.
        shadowOf(activity.getContentResolver()).registerOutputStream(inserted, new ByteArrayOutputStream());
        activity.share.SollaFenSendShare(8, params("textimage", "look", null, image.getPath()), callback);

        Intent intent = shared();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        // The stream must be the MediaStore uri rather than the cache file, and the read-grant
        // flag must be set so the receiving app can open it.
        assertEquals(inserted, intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        backToGame();
        assertEquals(Collections.singletonList("success 8"), got);
    }

    @Test
    public void typedShareOfLinkSendsTheUrl() {
        // For "link", the url (not the text "read") must be the EXTRA_TEXT of a text/plain send.
        activity.share.SollaFenSendShare(8, params("link", "read", "http://127.0.0.1/news", null), callback);

        Intent intent = shared();
        assertEquals("text/plain", intent.getType());
        assertEquals("http://127.0.0.1/news", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textImageWithoutImageFailsAndReportsNoSuccessAfter() {
        activity.share.SollaFenSendShare(8, params("textimage", "look", null, null), callback);

        // A "textimage" share without an image path fails at once with flag 0.
        assertEquals(Collections.singletonList("fail 8 0"), got);
        assertNull(shadowOf(activity).getNextStartedActivity());
        backToGame();
        // After such a failure, returning to the game must not add a success.
        assertEquals(Collections.singletonList("fail 8 0"), got);
    }

    @Test
    public void channelsNotPackagedFailAtOnce() {
        // Types 1 to 7 must each fail at once with flag 0 and start nothing; only type 8 goes
        // ahead in these tests.
        for (int type = 1; type <= 7; type++) {
            activity.share.SollaFenSendShare(type, params("text", "hello", null, null), callback);
        }

        assertEquals(Arrays.asList("fail 1 0", "fail 2 0", "fail 3 0", "fail 4 0", "fail 5 0", "fail 6 0", "fail 7 0"), got);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nullCallbackIsRefused() {
        // The dialog count is taken first so the check below means "no new dialog", whatever
        // earlier dialogs exist.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.share.SollaFenSendShare(8, params("text", "hello", null, null), null);
        activity.share.SollaFenSendShare(params("text", "hello", null, null), null);
        // All three entry points get a null callback; none may start a chooser or show a dialog.
        activity.share.SollaFenSendShareTask("task1", params("text", "hello", null, null), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Starts the share task and gives its dialog, which must be showing. */
    private Dialog shareTask() {
        activity.share.SollaFenSendShareTask("task1", params("text", "hello", null, null), callback);
        // The task's dialog is the latest one shown, and the helper fails unless it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void shareTaskShowsTheSystemShareEntryAndAClickClosesIt() {
        Dialog dialog = shareTask();
        GridView grid = dialog.findViewById(LTRhelperUtil.getIdResIDByName(activity, "lt_gridview"));
        assertEquals(1, grid.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh item view for the first entry.
        View item = grid.getAdapter().getView(0, null, grid);
        TextView label = item.findViewById(LTRhelperUtil.getIdResIDByName(activity, "lt_textView"));
        ImageView logo = item.findViewById(LTRhelperUtil.getIdResIDByName(activity, "lt_imageButton"));
        assertEquals("System share", label.getText().toString());
        assertNotNull(logo.getDrawable());
        // The logo must be created from the drawable named "ltsharebase_logo_systemshare".
        assertEquals(LTRhelperUtil.getDrawableResIDByName(activity, "ltsharebase_logo_systemshare"),
                shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Clicking the entry closes the dialog but reports nothing and starts no chooser.
        grid.performItemClick(item, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(got.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingTheShareDialogFails() {
        Dialog dialog = shareTask();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // Cancelling reports a failure with type 0 and flag 0.
        assertEquals(Collections.singletonList("fail 0 0"), got);
    }
}
