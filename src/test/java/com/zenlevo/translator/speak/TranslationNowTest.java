package com.zenlevo.translator.speak;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.xw.repo.BubbleSeekBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import cloudtranslate.TranslationServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the app, from its start as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class TranslationNowTest {
    private static TranslationServer server;
    private TranslationNow activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TranslationServer(0);
        System.setProperty("translate.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = launch();
    }

    private static TranslationNow launch() throws Exception {
        Activity started = Robolectric.buildActivity(TranslationNowStart.launcherActivity(), TranslationNowStart.launcherIntent()).setup().get();
        shadowOf(started.getMainLooper()).idle();
        return (TranslationNow) started;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position);
        shadowOf(activity.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((EditText) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private static ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private File dictations() {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/" + activity.getString(R.string.dictations));
    }

    @Test
    public void startShowsTheScreenAndTheRecognizerLanguages() throws Exception {
        for (int id : new int[] {R.id.edittext_dictation, R.id.trans, R.id.spinner2, R.id.imgeview123, R.id.opendata, R.id.saveddata1,
                R.id.copy1, R.id.copy2, R.id.share1, R.id.share2, R.id.fab_stt, R.id.fab_stt1, R.id.speaktotext1, R.id.speakaskbuuton,
                R.id.clear, R.id.clear2, R.id.transok}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(Locale.US, speech().getCurrentLanguage());

        Spinner languages = view(R.id.spinner_stt_language);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < languages.getCount(); i++) {
            shown.add((String) languages.getItemAtPosition(i));
        }
        ArrayList<String> expected = new ArrayList<>(Arrays.asList(activity.getString(R.string.set_default)));
        for (String code : Arrays.asList("en_GB", "en_US", "es_ES", "fr_FR", "it_IT", "nl_NL", "pl_PL", "pt_PT", "ro_RO", "ru_RU", "ar", "hi_IN", "zh_CN", "ja_JP")) {
            String[] parts = code.split("_");
            expected.add(new Locale(parts[0], parts.length > 1 ? parts[1] : "").getDisplayName());
        }
        assertEquals(expected, shown);

        select(R.id.spinner_stt_language, 3);
        assertEquals(R.drawable.lang_es_es, shadowOf(((ImageView) view(R.id.imgeview123)).getDrawable()).getCreatedFromResId());
        activity = launch();
        assertEquals(3, ((Spinner) view(R.id.spinner_stt_language)).getSelectedItemPosition());
        assertEquals(R.drawable.lang_es_es, shadowOf(((ImageView) view(R.id.imgeview123)).getDrawable()).getCreatedFromResId());
    }
}
