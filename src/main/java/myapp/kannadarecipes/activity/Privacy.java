/*
 * Shows a web page full screen, loading the address held in Global_class.Privacy.
 */
package myapp.kannadarecipes.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import myapp.kannadarecipes.custom.Global_class;

public class Privacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, so the activity needs no layout file.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Global_class.Privacy);
    }
}
