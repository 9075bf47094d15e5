/*
 * Runs a screen that turns speech into text, translates that text and reads text aloud, with
 * banner and interstitial ads. In onCreate it wires the views and sends an ordered recognizer
 * broadcast; the reply reaches LanguageDetailsChecker, whose setLangSpinner call builds the
 * language names and Locales that the microphone buttons and translated() later index by spinner
 * position. The translate button runs EnglishToTagalog, which creates translator in the background
 * and then calls translated() to fill the trans view. ConvertTextToSpeech and ConvertTextToSpeech1
 * speak with the pitch and rate from pitchAlert and speedAlert and the locale from
 * target_language_spinner or languageAlert. Dictations are saved to and loaded from .txt files
 * under external storage, and several buttons first show interstitialAd and run their action only
 * when it closes.
 */
package com.zenlevo.translator.speak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own listener for stt_language_spinner selections, for clicks on both microphone
 * buttons and the open button, and for the text-to-speech engine's init callback.
 */
public class TranslationNow extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener, TextToSpeech.OnInitListener{
    static final int DICTATE_CHECK_CODE = 113;
    static final int DICTATE_CHECK_CODE1 = 1;
    private InterstitialAd emojiInterstitialAd;
    /**
     * Shared by the clear, translate, speed and pitch buttons. Each click shows it if loaded, and
     * otherwise does its action at once. Each click then replaces its listener with one that does
     * that action when the ad closes and requests a fresh ad.
     */
    private InterstitialAd interstitialAd;


    public static final String MY_PREFS_NAME = "MyPrefsFile";
    ImageView speaktotext,speakwritetext;
    String text;
    String text1;
    TextView clear1,clear2;
    ImageView bookmark1,copy1,share1,copy2,share2,bookmark2;
    EditText editText,editText2;
    ImageView texttospechtranslation,camer;
    /**
     * Created in onCreate with this activity as init listener and shut down in onDestroy. Its
     * language is set by onInit, target_language_spinner and languageAlert, and whichever ran last
     * wins.
     */
    TextToSpeech tts;


    String lastText;
    TextView title_trans;

    private Spinner target_language_spinner;

    private TypedArray images;

    Spinner accectsipinner;
    ImageView stt_dictate_fab;
    Spinner stt_language_spinner;
   /**
    * Raw language tags from the recognizer reply, or the built-in fallback list, always with
    * "default" first. setLangSpinner turns them into display names and Locales at matching
    * positions.
    */
   List<String> supportedLanguages = new ArrayList<>();
    /**
     * Canonical path of the dictation last loaded from the open dialog, which that dialog uses to
     * refuse reloading the same file. The save button sets it back to null.
     */
    String currentOpenFile =null;
    /**
     * Shares the value 1 with DICTATE_CHECK_CODE1 without conflict, since permission results
     * arrive in onRequestPermissionsResult and activity results in onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set by translated() to the position of the last underscore in the selected locale's string,
     * or to its length when it has none.
     */
    int lastUnderscoreIndex = 0;
    /**
     * Position in target_language_spinner, which translated() uses to index target_language_codes.
     */
    int selectedLanguageIndex=0;

    /**
     * Null until setLangSpinner runs from the broadcast reply. Afterwards it holds display names
     * parallel to supportedLocales, with index 0 being the set_default label.
     */
    String[] stt_language_options = null;
    /**
     * Kept in a field so the item listener inside languageAlert can dismiss the dialog after a
     * choice.
     */
    AlertDialog levelDialog=null;
    /**
     * Index of the accent last chosen, written by both target_language_spinner and languageAlert,
     * and used to preselect the dialog's item.
     */
    int languageTag=0;
    BubbleSeekBar seekBarPitch,seekBarSpeed;
    /**
     * Passed to TextToSpeech.setPitch before each utterance, where 1.0 is the engine's normal
     * pitch. pitchAlert recomputes it as (progress + 1) / 30, and the starting value equals 28 /
     * 30.
     */
    double pitchRate = 0.9333333333333333;
    /**
     * Passed to TextToSpeech.setSpeechRate before each utterance, where 1.0 is normal speed.
     * speedAlert recomputes it as (progress + 1) / 30.
     */
    double speechRate = 0.9333333333333333;
    /**
     * Last seek bar value chosen in pitchAlert, kept across openings so the bar reopens where it
     * was left; progressSpeedResult does the same for speedAlert.
     */
    int progressPitchResult=25;
    int progressSpeedResult=25;
    /**
     * Target language codes read from R.array.code in onCreate.
     */
    String[] target_language_codes;
    String [] some_Arry_1;

    String lang_copy;

    /**
     * The "preferences" file, which holds both spinner positions. It is separate from the
     * MY_PREFS_NAME file that editor writes.
     */
    SharedPreferences prefs;
    LanguageDetailsChecker checker;
    /**
     * Assigned in EnglishToTagalog.doInBackground and used by translated(), so it stays null until
     * the first translation's background step has created it.
     */
    GoogleActivityMain translator;
    /**
     * Editor for MY_PREFS_NAME, where onActivityResult stores the field text under
     * "datafromedittext".
     */
    SharedPreferences.Editor editor;
    EditText stt_dictation_edittext;
    /**
     * Parallel to stt_language_options: index 0 is Locale.getDefault() and the rest are parsed
     * tags. The microphone buttons and translated() index it by stt_language_spinner's position,
     * so it must be filled before they run.
     */
    Locale[] supportedLocales;
    private AdView mAdView;

    /**
     * Receives the reply to the ordered ACTION_GET_LANGUAGE_DETAILS broadcast sent from onCreate,
     * fills supportedLanguages and then builds the language spinner.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {
        private static final String TAG = "LanguageDetailsChecker";

        @Override
        public void onReceive(Context context, Intent intent) {
            // getResultExtras(true) returns an empty Bundle rather than null when the recognizer
            // added nothing, so the containsKey check below is reached either way.
            Bundle results = getResultExtras(true);

            // Uses the recognizer's own list when it reports one, and otherwise a fixed fallback
            // list. Both start with "default", which setLangSpinner maps to the device locale.
            if(results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES))
            {
                supportedLanguages.add("default");
                supportedLanguages.addAll(results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES));
            }
            else {
                supportedLanguages.addAll(Arrays.asList("default", "en_GB","en_US", "es_ES", "fr_FR", "it_IT", "nl_NL", "pl_PL", "pt_PT", "ro_RO", "ru_RU", "ar", "hi_IN", "zh_CN", "ja_JP"));
                }
            // Called from onReceive on the main thread, since the broadcast was sent with no
            // scheduler, so it can update the spinner directly.
            setLangSpinner();
            }
        }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translator);


        // editText, editText2 and title_trans (assigned further down) all look up R.id.trans, so
        // they are one view. Translation output, the text speaktotext speaks, shared text,
        // second-microphone results and loaded file text all go through it.
        editText = findViewById(R.id.trans);
        editText2 = findViewById(R.id.trans);
        mAdView = findViewById(R.id.adView);

        // Only onAdLoaded adds behavior: it makes the banner visible if the layout hides it. The
        // other overrides just call super.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded once here; after that, each close handler attached by a button requests the next
        // ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        loadInterstitialAds();

        ImageView open = findViewById(R.id.opendata);
        open.setOnClickListener(this);
        // Asks for external storage write permission at startup, because the save and open actions
        // below read and write under the external storage root.
        requestPermission();

        ImageView saved = findViewById(R.id.saveddata1);
        // Saves the dictation field and the trans view into a new .txt file, named in a dialog,
        // inside a folder named by app_name and a subfolder named by dictations under the external
        // storage root.
        saved.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         currentOpenFile = null;

                                         // A field that is empty or holds only whitespace shows a
                                         // toast and saves nothing.
                                         if (stt_dictation_edittext.getText().toString().trim().matches("")) {
                                             Toast.makeText(TranslationNow.this, "No Text Found", Toast.LENGTH_SHORT).show();
                                         } else {
                                             if (!isExternalStorageWritable()) {
                                                 Toast.makeText(TranslationNow.this, getString(R.string.storage_fail), Toast.LENGTH_SHORT).show();
                                             } else {
                                                 if (currentOpenFile == null) {
                                                     // This local shadows the editText2 field inside the
                                                     // dialog, which is why the file text below reaches
                                                     // the field through TranslationNow.this.editText2.
                                                     final EditText editText2 = new EditText(TranslationNow.this);
                                                     new android.app.AlertDialog.Builder(TranslationNow.this)
                                                             .setTitle(getString(R.string.save_dictation))
                                                             .setMessage(getString(R.string.enter_filename))
                                                             .setView(editText2)
                                                             .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                                 public void onClick(DialogInterface dialog, int whichButton) {
                                                                     String fileName = editText2.getText().toString().trim();

                                                                     // Blank names are refused; otherwise ".txt" is
                                                                     // appended, so "notes" becomes notes.txt.
                                                                     if (fileName.matches("")) {
                                                                         Toast.makeText(TranslationNow.this, getString(R.string.invalid_filename), Toast.LENGTH_SHORT).show();
                                                                     } else {
                                                                         fileName = fileName + ".txt";
                                                                         String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + getString(R.string.dictations) + "/";

                                                                         try {
                                                                             File file = new File(filePath, fileName);

                                                                             // An existing file with that name is left untouched
                                                                             // and only a toast is shown. The file is written
                                                                             // only when absent.
                                                                             if (file.exists()) {
                                                                                 Toast.makeText(TranslationNow.this, getString(R.string.file_exits), Toast.LENGTH_SHORT).show();
                                                                             } else {
                                                                                 // Creates the app and dictations folders on first
                                                                                 // save. If they cannot be made, opening the stream
                                                                                 // throws and the catch shows file_fail.
                                                                                 file.getParentFile().mkdirs();
                                                                                 OutputStreamWriter out = new OutputStreamWriter(
                                                                                         new FileOutputStream(file, false));
                                                                                 // Writes the dictation text followed directly by the
                                                                                 // trans view's text, with no separator between them.
                                                                                 out.write(stt_dictation_edittext.getText().toString());
                                                                                 out.write(TranslationNow.this.editText2.getText().toString());
                                                                                 out.close();
                                                                                 currentOpenFile = filePath + fileName;
                                                                                 Toast.makeText(TranslationNow.this, getString(R.string.file_success) + " " + filePath + fileName, Toast.LENGTH_SHORT).show();
                                                                                 currentOpenFile = null;
                                                                             }
                                                                         } catch (IOException e) {
                                                                             Toast.makeText(TranslationNow.this, getString(R.string.file_fail) + " " + filePath + fileName, Toast.LENGTH_SHORT).show();
                                                                             e.printStackTrace();
                                                                         }
                                                                     }
                                                                 }
                                                             })
                                                             .setNegativeButton(getString(R.string.cancel), new CancelClickListener()).show();

                                                 } else {
                                                     String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + getString(R.string.dictations) + "/";

                                                     try {
                                                         File file = new File(currentOpenFile);
                                                         file.getParentFile().mkdirs();
                                                         OutputStreamWriter out = new OutputStreamWriter(
                                                                 new FileOutputStream(file, false));
                                                         out.write(stt_dictation_edittext.getText().toString());
                                                         out.close();
                                                         Toast.makeText(TranslationNow.this, getString(R.string.file_changes_success) + " " + currentOpenFile, Toast.LENGTH_SHORT).show();
                                                     } catch (IOException e) {
                                                         Toast.makeText(TranslationNow.this, getString(R.string.file_fail) + " " + currentOpenFile, Toast.LENGTH_SHORT).show();
                                                         e.printStackTrace();
                                                     }
                                                 }
                                             }
                                         }
                                     }

                                     }
        );





        // The save listener above reads this field only when clicked, so assigning it here, after
        // the listener, is early enough.
        stt_dictation_edittext = findViewById(R.id.edittext_dictation);

        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        speakwritetext = findViewById(R.id.speakaskbuuton);
// Must run before the listeners below, which are attached to clear1, clear2, copy1 and copy2.
initializeViews();

        speakwritetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConvertTextToSpeech1();
            }
        });

        // Clearing empties both the dictation field and the trans view. With a loaded
        // interstitial, the clear waits until the ad is closed.
        clear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (stt_dictation_edittext.getText() != null) {
                        stt_dictation_edittext.setText("");
                        title_trans.setText("");
                    }
                }
                // Replaces whatever listener the previous click or another button set, so only the
                // action of the button last clicked runs when an ad closes.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        if (stt_dictation_edittext.getText() != null) {
                            stt_dictation_edittext.setText("");
                            title_trans.setText("");
                        }
                    }
                });


                }
        });
        // Same behavior as clear1.
        clear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (stt_dictation_edittext.getText() != null) {
                        stt_dictation_edittext.setText("");
                        title_trans.setText("");
                    }
                }

                interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    if (stt_dictation_edittext.getText() != null) {
                        stt_dictation_edittext.setText("");
                        title_trans.setText("");
                    }
                }
                }
                );
                }
        });

        // Copies the trans view's text, not the dictation field, under the clip label "dictated
        // text".
        copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 11 the older setText call is used; newer versions use a ClipData.
                if (Build.VERSION.SDK_INT<11){
                    ClipboardManager cpm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cpm.setText(title_trans.getText());
                }else{
                    ClipboardManager cpm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clipData = android.content.ClipData.newPlainText("dictated text",title_trans.getText());
                    cpm.setPrimaryClip(clipData);
                }
                Toast.makeText(TranslationNow.this, "Text is coped", Toast.LENGTH_SHORT).show();
            }
        });
        // Same as copy1, so it also copies the trans view's text.
        copy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT<11){
                    ClipboardManager cpm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cpm.setText(title_trans.getText());
                }else{
                    ClipboardManager cpm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clipData = android.content.ClipData.newPlainText("dictated text",title_trans.getText());
                    cpm.setPrimaryClip(clipData);
                }
                Toast.makeText(TranslationNow.this, "Text is coped", Toast.LENGTH_SHORT).show();
            }
        });
        // The engine starts up asynchronously and reports its status through onInit.
        tts = new TextToSpeech(this, this);

        // stt_language_options is still null at this point in onCreate, so the language query is
        // sent each time the activity is created, and checker handles the reply.
        if(stt_language_options == null) {
            Intent checkLangIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
            checker = new LanguageDetailsChecker();
            // Sends the query as an ordered broadcast with checker as the final receiver, starting
            // from RESULT_OK, so checker sees whatever results the recognizer's receiver set.
            sendOrderedBroadcast(checkLangIntent, null, checker, null, Activity.RESULT_OK, null, null);
        }

        // Keeps lastText in step with the dictation field.
        stt_dictation_edittext.addTextChangedListener(new DictationTextWatcher());
        prefs = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);

        stt_dictate_fab = findViewById(R.id.fab_stt);

        speaktotext = findViewById(R.id.speaktotext1);
        speaktotext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConvertTextToSpeech();
            }
        });

        stt_dictate_fab.setOnClickListener(this);
        findViewById(R.id.fab_stt1).setOnClickListener(this);
        // Both share buttons send the trans view's text, prefixed with "Text is : ", through an
        // app chooser.
        findViewById(R.id.share1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Share";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Text is : "+ editText2.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, "Share Using..."));
            }
        });

        findViewById(R.id.share2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Share";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Text is : "+ editText2.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, "Share Using..."));
            }
        });

        target_language_spinner = findViewById(R.id.spinner2);
        // Saves the chosen position under "stt_language_position1", copies it into
        // selectedLanguageIndex and languageTag, and sets the TTS locale for positions 0 to 8.
        target_language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                selectedLanguageIndex = pos;

                try {

                    int languagePosition = target_language_spinner.getSelectedItemPosition();
                    // commit() writes at once and blocks until the write is done.
                    prefs.edit().putInt("stt_language_position1", languagePosition).commit();

                    languageTag = pos;
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                switch (pos) {


                    case 0:
                        tts.setLanguage(Locale.US);
                        break;
                    case 1:
                        tts.setLanguage(Locale.UK);
                        break;
                    case 2:
                        tts.setLanguage(Locale.FRENCH);
                        break;
                    case 3:
                        tts.setLanguage(Locale.ITALIAN);
                        break;
                    case 4:
                        tts.setLanguage(Locale.GERMANY);
                        break;
                    case 5:
                        tts.setLanguage(Locale.JAPANESE);
                        break;
                    case 6:
                        tts.setLanguage(Locale.KOREAN);
                        break;
                    case 7:
                        tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
                        break;
                    case 8:
                        tts.setLanguage(Locale.TRADITIONAL_CHINESE);
                        break;



                    // Positions with no case leave the engine's language as it was, while
                    // selectedLanguageIndex still changes the translation target.
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }


        });

        title_trans = findViewById(R.id.trans);
        target_language_codes = getResources().getStringArray(R.array.code);
        stt_language_spinner = findViewById(R.id.spinner_stt_language);

        // Runs only if the options were already built. Otherwise setLangSpinner sets up the
        // adapter, listener and saved selection when the recognizer replies.
        if (stt_language_options != null) {
            stt_language_spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, stt_language_options));
            stt_language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int languagePosition = stt_language_spinner.getSelectedItemPosition();
                    ImageView languageImage = findViewById(R.id.imgeview123);
                    languageImage.setImageResource(images.getResourceId(stt_language_spinner.getSelectedItemPosition(), -1));


                    prefs.edit().putInt("stt_language_position", languagePosition).commit();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            int languagePosition = prefs.getInt("stt_language_position", 0);

            if (languagePosition <= stt_language_options.length) {
                stt_language_spinner.setSelection(languagePosition);
            }
        }


        // If an interstitial is loaded, it is shown and the translation runs when it closes;
        // otherwise the translation runs at once. Either way, no network only shows a toast.
        findViewById(R.id.transok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else{
                    if(isNetworkConnected())
                    {
                        // A new task is created for each run, since an AsyncTask instance can be
                        // executed only once.
                        new EnglishToTagalog().execute();
                    }
                    else{
                        Toast.makeText(TranslationNow.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if(isNetworkConnected())
                        {
                            new EnglishToTagalog().execute();
                        }
                        else{
                            Toast.makeText(TranslationNow.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        });



        // Flag images read by the stt_language_spinner listeners, indexed by the same position as
        // stt_language_options.
        images = getResources().obtainTypedArray(R.array.object_image);

    }

    /**
     * Looks up the clear and copy controls that onCreate's listeners are attached to.
     */
    private void initializeViews() {
        clear1 = findViewById(R.id.clear);
        clear2 = findViewById(R.id.clear2);
        copy1 = findViewById(R.id.copy1);
        copy2 = findViewById(R.id.copy2);

    }


    /**
     * Inflates the overflow menu; returning true shows it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    /**
     * Dispatches each menu item to its action, and returns true for every item, including ones not
     * listed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.shareapp:
                shareApp();
                break;

            case R.id.speed_rate:
                speedAlert(this);
                break;

            case R.id.pitch_rate:
                pitchAlert(this);
                break;

            case R.id.rateus:
                rateApp();
                break;


         case R.id.lanuages12:
                languageAlert(this);
                break;

        }

        return true;

    }

    /**
     * Shares a text made of the share_app string plus the app's store page address, built from
     * getPackageName(), through a chooser.
     */
    private void shareApp() {
        /*Create link of your app from play store here */
        final String appPackageName = getPackageName();
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        /*Your text here with play store link*/
        String yourShareText = getResources().getString(R.string.share_app) + "\n" + playStoreLink;
        startActivity(Intent.createChooser(ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(yourShareText)
                .getIntent(), "Share App!"));

    }

    /**
     * Opens the app's store page in whatever app handles that web address; startActivity throws if
     * no app does.
     */
    private void rateApp()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
        startActivity(browserIntent);

    }

    /**
     * Listener for stt_language_spinner, set by setLangSpinner. It shows that language's flag and
     * saves the position under "stt_language_position" for setLangSpinner to restore.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int languagePosition = stt_language_spinner.getSelectedItemPosition();
        try {
            ImageView languageImage = findViewById(R.id.imgeview123);
            // getResourceId returns -1 when the array has no resource at that position. Any
            // exception here is printed, and the position is still saved below.
            languageImage.setImageResource(images.getResourceId(stt_language_spinner.getSelectedItemPosition(), -1));

        } catch (Exception e) {

            e.printStackTrace();
        }
        prefs.edit().putInt("stt_language_position", languagePosition).commit();
    }


    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Handles both microphone buttons and the open button.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab_stt:
            case R.id.fab_stt1:
                // Starts the recognizer only when some installed activity handles
                // ACTION_RECOGNIZE_SPEECH; otherwise it offers to install a recognition app.
                if (isSpeechRecognitionActivityPresented(this)) {

                    Intent intent = new Intent();
                    // Takes the locale at the spinner's position, where index 0 is the device
                    // default, and lang_copy keeps the same string. For example, the entry built
                    // from "fr_FR" passes "fr_FR".
                    String languageForCallback = supportedLocales[stt_language_spinner.getSelectedItemPosition()].toString();
                    lang_copy = languageForCallback;
                    intent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageForCallback);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageForCallback);
                    intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                    // Silence lengths in milliseconds: 5000 before input may be complete, and
                    // 10000 before it is treated as complete.
                    intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000L);
                    intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000L);
                    // The result comes back in onActivityResult under DICTATE_CHECK_CODE and is
                    // appended to the dictation field; fab_stt1's under DICTATE_CHECK_CODE1, into
                    // the translation field.
                    this.startActivityForResult(intent, v.getId() == R.id.fab_stt ? DICTATE_CHECK_CODE : DICTATE_CHECK_CODE1);
                } else {
                    // Below API 16 the message names a different app, matching the package
                    // InstallSearchClickListener opens.
                    String message;

                    if (Build.VERSION.SDK_INT < 16) {
                        message = getString(R.string.recognition_install) + " \"Google Voice Search\"";
                    } else {
                        message = getString(R.string.recognition_install) + " \"Google Search\"";
                    }

                    new android.app.AlertDialog.Builder(this)
                            .setMessage(message)
                            .setTitle("Install voice  ")
                            .setPositiveButton(getString(R.string.install), new InstallSearchClickListener())
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;

            // Lists the saved dictation files and loads the one tapped into both the dictation
            // field and the trans view.
            case R.id.opendata:
                {
                    String savedFilePath = (Environment.getExternalStorageDirectory().getAbsolutePath()) + "/" + getString(R.string.app_name) + "/" + getString(R.string.dictations) + "/";
                    // listFiles() returns null when the folder does not exist or cannot be read,
                    // which leads to the no_saved_dictations toast below.
                    final File[] files = new File(savedFilePath).listFiles();

                    if (files != null) {
                        String[] fileStrArr = new String[files.length];
                        for (int i = 0; i < files.length; i++) {
                            fileStrArr[i] = files[i].getName();
                        }
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.select_dictation));

                        ListView fileListView = new ListView(this);

                        fileListView.setAdapter(new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_1, fileStrArr));
                        builder.setView(fileListView);

                        // An existing but empty folder gives a toast instead of an empty dialog.
                        if (fileListView.getAdapter().getCount() == 0) {
                            Toast.makeText(this, "Empty log", Toast.LENGTH_SHORT).show();
                        } else {
                            final Dialog fileDialog = builder.create();
                            fileDialog.show();

                            fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    fileDialog.dismiss();

                                    try {
                                        // Tapping the file loaded last only shows file_open and
                                        // does not reload it.
                                        if (currentOpenFile != null && files[position].getCanonicalPath().matches(currentOpenFile)) {
                                            Toast.makeText(TranslationNow.this, getString(R.string.file_open), Toast.LENGTH_SHORT).show();
                                        } else {
                                            FileInputStream fileIS = new FileInputStream(files[position]);
                                            // Reads the whole file into a buffer sized by
                                            // available(), then decodes it with the platform
                                            // default charset.
                                            byte[] buffer = new byte[fileIS.available()];
                                            fileIS.read(buffer);
                                            String s = new String(buffer);
                                            fileIS.close();
                                            // The dictation field is cleared first and set last,
                                            // and the trans view receives the same text.
                                            stt_dictation_edittext.setText("");
                                            editText2.setText("");
                                            editText2.setText(s);
                                            stt_dictation_edittext.setText(s);
                                            // Remembers the canonical path so the check above can
                                            // spot the same file next time.
                                            currentOpenFile = files[position].getCanonicalPath();
                                        }
                                    } catch (IOException e) {
                                        Toast.makeText(TranslationNow.this, getString(R.string.file_open_fail) + " " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_saved_dictations) + " " + savedFilePath, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Receives recognizer results for both microphone buttons. A cancelled run or missing data
     * changes nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DICTATE_CHECK_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first match is used, which is the recognizer's most likely result.
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String dictatedText = matches.get(0);
                    String currentText = stt_dictation_edittext.getText().toString();
                    // Stores the dictation text as it was before this result under
                    // "datafromedittext", and each branch below writes that same old text again.
                    editor.putString("datafromedittext", currentText);
                    editor.commit();

                    if (currentText.trim().matches("")) {
                        stt_dictation_edittext.setText(capitalizeFirstLetter(dictatedText.replace(" i ", " I ").replace("i'", "I'")));
                        editor.putString("datafromedittext", currentText);
                        editor.commit();

                    } else {
                        stt_dictation_edittext.setText((currentText + " " + dictatedText.replace("i'", "I'")).replace(" i ", " I "));
                        editor.putString("datafromedittext", currentText);
                        editor.commit();

                    }

                }
                break;

        // DICTATE_CHECK_CODE1's results go into editText2 instead of the dictation field.
        case DICTATE_CHECK_CODE1:
            // Same handling as above, but "datafromedittext" is written only when the trans view
            // already had text.
            if(resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String dictatedText1 = matches.get(0);
                String currentText1 = editText2.getText().toString();
                if (currentText1.trim().matches("")) {

                   editText2.setText(capitalizeFirstLetter(dictatedText1.replace(" i ", " I ").replace("i'","I'")));
                }
                else{

                    editText2.setText((currentText1 + " " + dictatedText1.replace("i'","I'")).replace(" i ", " I "));
                    editor.putString("datafromedittext", currentText1);
                    editor.commit();

                }
            }
            break;
        }
    }

    /**
     * Opens the store listing of a speech recognition package in the market app; the package
     * depends on the API level.
     */
    class InstallSearchClickListener implements DialogInterface.OnClickListener {

        @SuppressLint("WrongConstant")
        public void onClick(DialogInterface dialog, int which) {
            Intent intent;
            if (Build.VERSION.SDK_INT < 16) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch"));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
            }
          // setFlags replaces any existing flags. NO_HISTORY keeps the store screen out of the
          // back stack once left, and NEW_DOCUMENT opens it as its own task.
          intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Checks that some app handles the market link before starting it, so no
            // ActivityNotFoundException is thrown; otherwise a gplay_direct toast is shown.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(TranslationNow.this, getString(R.string.gplay_direct), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing; the dialog closes by itself when the button is pressed.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int whichButton) {
        }
    }

    /**
     * Returns true when at least one activity handles ACTION_RECOGNIZE_SPEECH. Any exception from
     * the query is printed and counts as false.
     */
    private static boolean isSpeechRecognitionActivityPresented(Activity callerActivity) {
        try {
            PackageManager pm = callerActivity.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Called once the engine created in onCreate is ready. On success it starts in US English; on
     * failure only a toast is shown.
     */
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.US);
        } else {
            Toast.makeText(getBaseContext(), "TTS Engine Initilization Failed!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the source language from the stt_language_spinner selection and the target from
     * target_language_spinner, then puts translator's result for the dictation text into the trans
     * view. It runs on the UI thread, from onPostExecute.
     */
    public void translated(){
        // Each search begins at lastIndex + 1, so the first one begins at index 1.
        int lastIndex = 0;
        lastUnderscoreIndex = supportedLocales[stt_language_spinner.getSelectedItemPosition()].toString().length();
        while(true){
            // Walks every underscore in the selected locale's string and keeps the position of the
            // last one in lastUnderscoreIndex. For "en_US" that is 2. If the string has no
            // underscore, as with "ar", the loop ends at once and lastUnderscoreIndex keeps the
            // string's length, so the whole string is used.
            lastIndex = supportedLocales[stt_language_spinner.getSelectedItemPosition()].toString().indexOf("_", lastIndex + 1);
            if (lastIndex == -1){
                break;
            }else {
                lastUnderscoreIndex = lastIndex;
                lastIndex++;
            }
        }
        // Cuts the locale string at its last underscore. "en_US" gives "en", and "ja_JP_JP" gives
        // "ja_JP", and "ar" stays "ar". This becomes the source language passed to translate.
        String subString = supportedLocales[stt_language_spinner.getSelectedItemPosition()].toString().substring(0, lastUnderscoreIndex);
        // The target code comes from R.array.code, indexed by the target_language_spinner position.
        // That array needs at least as many entries as target_language_spinner has items.
        title_trans.setText(translator.translate(stt_dictation_edittext.getText().toString(),subString,target_language_codes[selectedLanguageIndex]));
    }

    /**
     * Turns supportedLanguages into the stt_language_spinner entries. Position 0 becomes the
     * set_default label backed by Locale.getDefault(). Every other tag is parsed by
     * getLocaleFromString and shown by its display name, so stt_language_options and
     * supportedLocales stay aligned by index.
     */
    public  void setLangSpinner(){
        stt_language_options = supportedLanguages.toArray(new String[supportedLanguages.size()]);

        List<Locale> supportedLocalesList = new ArrayList<Locale>();
        supportedLocalesList.add(Locale.getDefault());
        stt_language_options[0] = getString(R.string.set_default);

        // Starts at 1 because position 0 is the default entry handled above. For example, "hi_IN"
        // becomes new Locale("hi", "IN") and is listed under that locale's display name in the
        // device language.
        for(int i = 1; i < stt_language_options.length; i++)
        {
            Locale loc = getLocaleFromString(stt_language_options[i]);
            supportedLocalesList.add(loc);
            stt_language_options[i] = loc.getDisplayName();
        }

        supportedLocales = supportedLocalesList.toArray(new Locale[supportedLocalesList.size()]);

        stt_language_spinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, stt_language_options));
        // The activity itself handles selections, through onItemSelected.
        stt_language_spinner.setOnItemSelectedListener(this);

        int languagePosition = prefs.getInt("stt_language_position", 0);

        // Restores the saved position only if it falls within the new list, which can be shorter
        // than the one the position was saved from.
        if(languagePosition < stt_language_options.length) {
            stt_language_spinner.setSelection(languagePosition);
        }
    }

    /**
     * Keeps lastText equal to the dictation field's text after each change; the before and after
     * hooks do nothing.
     */
    class DictationTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s.toString();
        }

        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Upper-cases only the first character, using the default locale, and keeps the rest. "hello
     * world" gives "Hello world", and an empty string is returned as it is.
     */
    public String capitalizeFirstLetter(String original) {
        if(original.length() == 0)
            return original;
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Parses a tag such as "en_US" or "en-US" into a Locale. null gives null, and "default" in any
     * letter case gives the device locale.
     */
    public Locale getLocaleFromString(String locale) {
        if (locale == null) {
            return null;
        } else {
            // Trims and turns hyphens into underscores, so "pt-BR" is read the same as "pt_BR".
            locale = locale.trim().replace("-", "_");

            if(locale.toLowerCase().equals("default")) {
                return Locale.getDefault();
            } else {
                int languageIndex = locale.indexOf('_');

                // With no underscore the whole string is the language, so "ar" gives new
                // Locale("ar", "").
                if (languageIndex == -1) {
                    return new Locale(locale, "");
                } else {
                    String language = locale.substring(0, languageIndex);
                    int countryIndex = locale.indexOf('_', languageIndex + 1);

                    // With one underscore, the parts are language and country, so "en_GB" gives
                    // new Locale("en", "GB").
                    if (countryIndex == -1) {
                        return new Locale(language, locale.substring(languageIndex + 1));
                    } else {
                        // With two or more underscores, everything after the second becomes the
                        // variant, so "ja_JP_JP" gives new Locale("ja", "JP", "JP").
                        return new Locale(language, locale.substring(languageIndex + 1, countryIndex), locale.substring(countryIndex + 1));
                    }
                }
            }
        }
    }

    /**
     * Shows a single-choice list of accents and sets the TTS language from the tapped item. The
     * dialog closes right after a tap, so it has no confirm button.
     */
    public void languageAlert(Context context) {
        final CharSequence[] items = {" English US", "English UK", " French ", " Italian ", " German ", "Chinese", "Canada", "Japanese", "Korean", "Candian French", "Espain"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ThemeDialogCustom);
        TextView tv = new TextView(getApplicationContext());
        tv.setText("Select Language Accent");
        tv.setTextColor(getResources().getColor(R.color.Black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        builder.setTitle("Select Language");
        // Preselects languageTag, which target_language_spinner also updates.
        builder.setSingleChoiceItems(items, languageTag, new DialogInterface.OnClickListener() {
            // Stores the choice in languageTag so the dialog reopens with it checked. This switch
            // is its own index-to-locale mapping, independent of the one in
            // target_language_spinner's listener.
            public void onClick(DialogInterface dialog, int item) {
                languageTag = item;
                switch (item) {


                    case 0:
                        tts.setLanguage(Locale.US);
                        break;
                    case 1:
                        tts.setLanguage(Locale.UK);
                        break;
                    case 2:
                        tts.setLanguage(Locale.FRENCH);
                        break;
                    case 3:
                        tts.setLanguage(Locale.ITALIAN);
                        break;
                    case 4:
                        tts.setLanguage(Locale.GERMAN);
                        break;
                    case 5:
                        tts.setLanguage(Locale.CHINESE);
                        break;

                    case 6:
                        tts.setLanguage(Locale.CANADA);
                        break;

                    case 7:
                        tts.setLanguage(Locale.JAPANESE);
                        break;
                    case 8:
                        tts.setLanguage(Locale.KOREAN);
                        break;
                    case 9:
                        tts.setLanguage(Locale.CANADA_FRENCH);
                        break;



                    // Indexes with no case, such as 10, keep the engine's current language.
                    default:
                        break;
                }
                // levelDialog is assigned below, before the dialog is shown, so it is set by the
                // time any tap arrives.
                levelDialog.dismiss();
                }

        });
        levelDialog = builder.create();
        levelDialog.show();
    }



    /**
     * Lets the user pick the speech rate on a seek bar that reopens at the last chosen value, with
     * a label that follows it while dragging.
     */
    public void speedAlert(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.speed_dialog);
        dialog.setTitle("Set Speed Rate");
        final TextView count_pitch = dialog.findViewById(R.id.count_pitch);
        Button btnok_speed = dialog.findViewById(R.id.btnok_speed);
        seekBarSpeed = dialog.findViewById(R.id.speed_seek);
        seekBarSpeed.setProgress(progressSpeedResult);
        count_pitch.setText(String.valueOf(progressSpeedResult));
        // All three callbacks store the value in progressSpeedResult; only onProgressChanged also
        // updates the label.
        seekBarSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                progressSpeedResult = progress;
                count_pitch.setText(String.valueOf(progress));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                progressSpeedResult = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                progressSpeedResult = progress;
            }
        });


        // OK applies the rate. If an interstitial is loaded, the rate is set and the dialog closed
        // only when the ad closes; otherwise both happen at once.
        btnok_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else {
                    // Maps progress to a rate: 0 gives 1/30 (about 0.033), 25 gives 26/30 (about
                    // 0.867), and 29 gives 1.0. The new value takes effect on the next speak call.
                    speechRate = (progressSpeedResult + 1.0) / 30;
                    count_pitch.setText(String.valueOf(progressSpeedResult));

                    dialog.dismiss();
                }
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    speechRate = (progressSpeedResult + 1.0) / 30;
                    count_pitch.setText(String.valueOf(progressSpeedResult));

                    dialog.dismiss();
                }
                });
            }
        });

        dialog.show();
    }

    /**
     * Follows the same pattern as speedAlert, storing into progressPitchResult and pitchRate
     * instead.
     */
    public void pitchAlert(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pitch_dialog);
        dialog.setTitle("Set Pitch Rate");
        final TextView count_pitch = dialog.findViewById(R.id.count_pitch);
        seekBarPitch = dialog.findViewById(R.id.discrete3);
        seekBarPitch.setProgress(progressPitchResult);

        seekBarPitch.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                progressPitchResult = progress;
                count_pitch.setText(String.valueOf(progress));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                progressPitchResult = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                progressPitchResult = progress;
            }
        });
        final AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else {
                    // Uses the same formula as the speed rate: progress 14 gives 15/30 = 0.5, half
                    // the normal pitch.
                    pitchRate = (progressPitchResult + 1.0) / 30;
                    count_pitch.setText(String.valueOf(progressPitchResult));
                    dialog.dismiss();
                }
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    pitchRate = (progressPitchResult + 1.0) / 30;
                    count_pitch.setText(String.valueOf(progressPitchResult));
                    dialog.dismiss();
                }
                });
            }
        });

        dialog.show();
    }

    /**
     * Stops any speech and releases the engine before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog, creates translator on a background thread, and then calls
     * translated() on the UI thread.
     */
    private class EnglishToTagalog extends AsyncTask<Void, Void, Void>
    {

        private ProgressDialog progress;
        ProgressDialog dialog;

        protected void onError(Exception ex)
        {
        }


        @Override
        protected Void doInBackground(Void... params){
            {
                try
                {
                    // A new translator is built on every run, replacing the one from the previous
                    // translation.
                    translator = new GoogleActivityMain("YOUR_API_KEY");
                    // Holds the background step for one second, so the progress dialog stays up at
                    // least that long. If an exception is thrown here, it is printed and
                    // translated() still runs.
                    Thread.sleep(1000);

                }catch (
                        Exception e) {
                    e.printStackTrace();

                }
                return null;
            }
        }


        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable through this call, and shown before doInBackground
            // starts.
            dialog = ProgressDialog.show(TranslationNow.this,"Translating...", "Please wait...",true);
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Void result)
        {
            // The dialog is dismissed before translated() runs, so the trans view changes after
            // the dialog is gone.
            dialog.dismiss();
            super.onPostExecute(result);
            translated();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Speaks the trans view's text with the current pitch and rate. QUEUE_FLUSH drops anything
     * still being spoken, and an empty field speaks "Content not available" instead.
     */
    private void ConvertTextToSpeech() {
        tts.setPitch((float) pitchRate);
        tts.setSpeechRate((float) speechRate);
        text = editText.getText().toString();
        if (text == null || "".equals(text)) {
            text = "Content not available";
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Same as ConvertTextToSpeech, but reads the dictation field.
     */
    private void ConvertTextToSpeech1() {
        tts.setPitch((float) pitchRate);
        tts.setSpeechRate((float) speechRate);
        text1 = stt_dictation_edittext.getText().toString();
        if (text1 == null || "".equals(text1)) {
            text1 = "Content not available";
            tts.speak(text1, TextToSpeech.QUEUE_FLUSH, null);
        } else
            tts.speak(text1, TextToSpeech.QUEUE_FLUSH, null);

    }


    /**
     * Returns true only when storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as not
     * writable.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * When the system says a rationale should be shown, only a toast appears and no request is
     * made this time; otherwise the permission dialog is requested.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Only logs the outcome; nothing is blocked or retried here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }


    //Ads Listener
    private void loadInterstitialAds(){
        // Sets up a second interstitial with the same ad unit as interstitialAd; its listener
        // requests a new ad each time one closes.
        emojiInterstitialAd = new InterstitialAd(this);
        emojiInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        emojiInterstitialAd.loadAd(new AdRequest.Builder().build());
        emojiInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                emojiInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Returns true whenever getActiveNetworkInfo() returns an entry; the translate button checks
     * it before starting a translation.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
