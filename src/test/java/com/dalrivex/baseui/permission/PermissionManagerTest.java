/*
 * Runs Robolectric tests of PermissionManager's record-audio, single-permission and startup
 * requests. Every callback writes its answer as a word into one shared StringBuilder, so the order
 * and number of onGranted and onDenied calls can be compared as a single string. A prompt is
 * driven by catching the PermissionActivity intent the manager starts, building that activity from
 * it, and feeding a grant or denial to its onRequestPermissionsResult. A refusal is then followed
 * by clicking a button on the settings dialog.
 */
package com.dalrivex.baseui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrivex.baseui.dialog.CustomDialogNew;
import com.dalrivex.permission.activity.PermissionActivity;
import com.dalrivex.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;


/**
 * PermissionManager's record-audio request (IMAudioRecorder's entry) answers granted when the
 * permission is held or granted at the prompt, and denied when the prompt is refused and the
 * settings dialog is turned down.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private Activity activity;
    /**
     * Each answer appends its word and a space. Two grants read "granted granted ", and no answer
     * at all reads as the empty string.
     */
    private final StringBuilder answers = new StringBuilder();
    private final PermissionManager.PermissionRequstCallBack callback = new PermissionManager.PermissionRequstCallBack() {
        @Override
        public void onDenied() {
            answers.append("denied ");
        }

        @Override
        public void onGranted() {
            answers.append("granted ");
        }
    };

    @Before
    public void setUp() {
        // A plain started activity serves as the requesting context, and its shadow records any
        // activity the manager starts from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Answers the system prompt PermissionActivity shows, then lets the request re-check. */
    private void answerPrompt(boolean grant) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no permission prompt was started", prompt);
        assertEquals(PermissionActivity.class.getName(), prompt.getComponent().getClassName());
        // setup() moves the prompt activity through create, start and resume, as a real launch
        // would.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, prompt).setup();
        // The manager must pass the requested permissions under this extra key, with RECORD_AUDIO
        // first.
        String[] asked = prompt.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        // The shadow grant is what a later permission check sees; the result array alone would
        // leave the permission unheld.
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked);
        // Passes a one-entry result array to match the single permission asked for, granted or
        // denied as requested.
        controller.get().onRequestPermissionsResult(1, asked,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs main-looper tasks due within the next 200 ms, so a re-check or callback posted
        // after the result gets to fire.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void heldPermissionIsGrantedWithoutPrompt() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionManager manager = new PermissionManager();

        assertTrue(manager.hasRecordAudioPermission(activity));
        manager.requestRecordAudioPermission(activity, callback);
        ShadowLooper.idleMainLooper();

        assertEquals("granted ", answers.toString());
        // No activity was started, so an already held permission brings up no prompt.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The startup pass (the splash's) answers each request, also once one has finished without a prompt. */
    @Test
    public void startupPassAnswersEveryRequest() {
        PermissionManager manager = new PermissionManager();
        // Nothing is granted in this test and the looper is never idled, yet both calls must have
        // answered granted by the assert.
        manager.requestPermission(activity, callback);
        manager.requestPermission(activity, callback);

        assertEquals("granted granted ", answers.toString());
    }

    /** A granted callback that throws is written to a crash dump in the log folder and answered denied. */
    @Test
    public void failingGrantedCallbackIsDumpedAndAnsweredDenied() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission is held, so the request reaches onGranted. The exception thrown there
        // must not escape this call, because the test goes on to its asserts.
        new PermissionManager().requestSinglePermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onDenied() {
                answers.append("denied ");
            }

            @Override
            public void onGranted() {
                throw new IllegalStateException("grant handler broke");
            }
        });

        // The failing grant ends as exactly one denied answer.
        assertEquals("denied ", answers.toString());
        // Only files in the log cache folder whose names start with request-crash count. Exactly
        // one must exist, and it must hold the exception's message.
        File[] dumps = new File(FileUtils.getLogCacheDir()).listFiles((dir, name) -> name.startsWith("request-crash"));
        assertNotNull(dumps);
        assertEquals(1, dumps.length);
        assertTrue(new String(Files.readAllBytes(dumps[0].toPath())).contains("grant handler broke"));
    }

    @Test
    public void permissionGrantedAtThePromptIsGranted() {
        PermissionManager manager = new PermissionManager();
        assertFalse(manager.hasRecordAudioPermission(activity));

        manager.requestRecordAudioPermission(activity, callback);
        // Nothing is answered while the prompt is still open.
        assertEquals("", answers.toString());
        answerPrompt(true);

        assertEquals("granted ", answers.toString());
    }

    @Test
    public void refusedPromptOffersSettingsAndAnswersDenied() {
        PermissionManager manager = new PermissionManager();
        manager.requestRecordAudioPermission(activity, callback);
        answerPrompt(false);

        // the refusal brings up the settings dialog; turning it down answers denied
        assertEquals("", answers.toString());
        // After the refusal, the latest dialog shown is the settings dialog, a CustomDialogNew.
        CustomDialogNew dialog = (CustomDialogNew) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button is the one that turns the offer down. After the looper runs, the dialog
        // is closed and one denied answer is recorded.
        dialog.leftButton.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("denied ", answers.toString());
        // The permission stays unheld, because answerPrompt(false) skips the shadow grant.
        assertFalse(manager.hasRecordAudioPermission(activity));
    }
}
