package com.zenlevo.translator.speak;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Client of the Cloud Translation API, Basic edition (v2). The service's address is the system
 * property translate.url, so that a run or a test can point it at a server on this machine.
 */
public class GoogleActivityMain {
    static final String DEFAULT_URL = "https://translation.googleapis.com/language/translate/v2";

    private final String apiKey;

    public GoogleActivityMain(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Returns text translated from source to target, or the message of the service's error. It is
     * called on the main thread, where Android allows no network, so the request runs on a
     * short-lived thread of its own and this waits for it.
     */
    public String translate(final String text, final String source, final String target) {
        final String[] translation = new String[1];
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                translation[0] = request(text, source, target);
            }
        });
        request.start();
        try {
            request.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return translation[0];
    }

    private String request(String text, String source, String target) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("translate.url", DEFAULT_URL)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String form = "q=" + URLEncoder.encode(text, "UTF-8") + "&source=" + URLEncoder.encode(source, "UTF-8")
                    + "&target=" + URLEncoder.encode(target, "UTF-8") + "&format=text&key=" + URLEncoder.encode(apiKey, "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // An error answer comes on the error stream, with its reason in error.message.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            if (answer.has("error")) {
                return answer.getJSONObject("error").getString("message");
            }
            return answer.getJSONObject("data").getJSONArray("translations").getJSONObject(0).getString("translatedText");
        } catch (Exception e) {
            return e.toString();
        }
    }
}
