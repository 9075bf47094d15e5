package com.zenlevo.translator.speak;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

    private void pressOk() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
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

    @Test
    public void recognizerLanguagesComeFromTheRecognizerWhenItReportsThem() throws Exception {
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("de-DE", "ja_JP_JP")));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        activity = launch();
        Spinner languages = view(R.id.spinner_stt_language);
        assertEquals(3, languages.getCount());
        assertEquals(Locale.GERMANY.getDisplayName(), languages.getItemAtPosition(1));
        assertEquals(new Locale("ja", "JP", "JP").getDisplayName(), languages.getItemAtPosition(2));
    }

    private void translate(int target) {
        type(R.id.edittext_dictation, "Hello world");
        select(R.id.spinner2, target);
        click(R.id.transok);
    }

    @Test
    public void translateAsksTheServiceForTheTargetAtTheSpinnerPosition() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        select(R.id.spinner_stt_language, 11);
        translate(9);
        assertEquals("Bad language pair: ar|es", text(R.id.trans));

        select(R.id.spinner_stt_language, 0);
        translate(9);
        assertEquals("Hola Mundo", text(R.id.trans));

        translate(2);
        assertEquals("Bad language pair: en|fr", text(R.id.trans));

        type(R.id.trans, "");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        translate(9);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.trans));
    }

    private void recognize(int microphone, String said) {
        click(microphone);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("es_ES", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said, "other")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void dictateInTheChosenLanguage() {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new android.content.pm.ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        select(R.id.spinner_stt_language, 3);

        recognize(R.id.fab_stt, "i think i'm here");
        assertEquals("I think I'm here", text(R.id.edittext_dictation));
        recognize(R.id.fab_stt, "and i stay");
        assertEquals("I think I'm here and I stay", text(R.id.edittext_dictation));
        recognize(R.id.fab_stt1, "yes i do");
        assertEquals("Yes I do", text(R.id.trans));
        assertEquals("I think I'm here and I stay", text(R.id.edittext_dictation));
    }

    @Test
    public void dictateWithNoRecognizerOffersTheInstall() {
        click(R.id.fab_stt);
        assertTrue(shadowOf(alert()).getMessage().toString().startsWith(activity.getString(R.string.recognition_install)));
        pressOk();
        assertEquals(activity.getString(R.string.gplay_direct), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void targetLanguageIsStoredAndSetsTheSpeechLanguage() {
        select(R.id.spinner2, 2);
        assertEquals(Locale.FRENCH, speech().getCurrentLanguage());
        select(R.id.spinner2, 9);
        assertEquals(Locale.FRENCH, speech().getCurrentLanguage());
        assertEquals(9, activity.getSharedPreferences("preferences", 0).getInt("stt_language_position1", -1));
    }

    @Test
    public void speakEachFieldOrThePlaceholder() {
        type(R.id.trans, "Hola");
        click(R.id.speaktotext1);
        assertEquals("Hola", speech().getLastSpokenText());
        click(R.id.speakaskbuuton);
        assertEquals("Content not available", speech().getLastSpokenText());
        type(R.id.edittext_dictation, "Hello");
        click(R.id.speakaskbuuton);
        assertEquals("Hello", speech().getLastSpokenText());
    }

    private Dialog setInDialog(int menuItem, int seekBar, int okButton, int progress) {
        shadowOf(activity).clickMenuItem(menuItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BubbleSeekBar) dialog.findViewById(seekBar)).setProgress(progress);
        dialog.findViewById(okButton).performClick();
        return dialog;
    }

    @Test
    public void speedAndPitchApplyAtTheNextSpeakAndReopenWhereLeft() {
        assertTrue(!setInDialog(R.id.speed_rate, R.id.speed_seek, R.id.btnok_speed, 44).isShowing());
        setInDialog(R.id.pitch_rate, R.id.discrete3, R.id.btnOk, 59);
        click(R.id.speaktotext1);
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));

        shadowOf(activity).clickMenuItem(R.id.speed_rate);
        assertEquals(44, ((BubbleSeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.speed_seek)).getProgress());
    }

    @Test
    public void accentChoiceSetsTheSpeechLanguage() {
        shadowOf(activity).clickMenuItem(R.id.lanuages12);
        ListView accents = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        accents.performItemClick(accents.getAdapter().getView(7, null, accents), 7, 7);
        assertEquals(Locale.JAPANESE, speech().getCurrentLanguage());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearEmptiesBothFields() {
        for (int clear : new int[] {R.id.clear, R.id.clear2}) {
            type(R.id.edittext_dictation, "Hello");
            type(R.id.trans, "Hola");
            click(clear);
            assertEquals("", text(R.id.edittext_dictation));
            assertEquals("", text(R.id.trans));
        }
    }

    @Test
    public void copyAndShareTheTranslation() {
        type(R.id.trans, "Hola");
        click(R.id.copy1);
        assertEquals("Hola", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text is coped", ShadowToast.getTextOfLatestToast());

        click(R.id.share2);
        Intent share = sent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Text is : Hola", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppAndRateUsGiveTheStoreLink() {
        String link = "https://play.google.com/store/apps/details?id=com.zenlevo.translator.speak";
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        assertTrue(sent(shadowOf(activity).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link));
        shadowOf(activity).clickMenuItem(R.id.rateus);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());
    }

    private void save(String name) {
        click(R.id.saveddata1);
        ((EditText) shadowOf(alert()).getView()).setText(name);
        pressOk();
    }

    @Test
    public void saveWritesBothTextsUnderTheGivenName() throws Exception {
        click(R.id.saveddata1);
        assertEquals("No Text Found", ShadowToast.getTextOfLatestToast());

        type(R.id.edittext_dictation, "Hello");
        type(R.id.trans, "Hola");
        save("");
        assertEquals(activity.getString(R.string.invalid_filename), ShadowToast.getTextOfLatestToast());
        save("notes");
        assertEquals("HelloHola", new String(Files.readAllBytes(new File(dictations(), "notes.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.file_success)));
        save("notes");
        assertEquals(activity.getString(R.string.file_exits), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        click(R.id.saveddata1);
        assertEquals(activity.getString(R.string.storage_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openListsTheSavedFilesAndLoadsThePickedOne() throws Exception {
        click(R.id.opendata);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.no_saved_dictations)));
        assertTrue(dictations().mkdirs());
        click(R.id.opendata);
        assertEquals("Empty log", ShadowToast.getTextOfLatestToast());

        Files.write(new File(dictations(), "notes.txt").toPath(), "Saved text".getBytes(StandardCharsets.UTF_8));
        click(R.id.opendata);
        ListView files = (ListView) shadowOf(alert()).getView();
        assertEquals("notes.txt", files.getItemAtPosition(0));
        files.performItemClick(null, 0, 0);
        assertEquals("Saved text", text(R.id.edittext_dictation));
        assertEquals("Saved text", text(R.id.trans));
        click(R.id.opendata);
        ((ListView) shadowOf(alert()).getView()).performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.file_open), ShadowToast.getTextOfLatestToast());
    }
}
