/*
 * Shows a PDF by loading an online viewer page inside a WebView, which the fragment creates as its
 * whole view.
 */
package pdf;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Shows the PDF at the argument "pdfUrl" through the Google Docs viewer, as WebViewPdfActivity does.
 */
public class PdfViewerFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Uri.encode keeps the PDF address's own "?" and "&" inside the url parameter.
        // requireArguments throws when the fragment was given no arguments.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(requireArguments().getString("pdfUrl")));
        return webView;
    }
}
