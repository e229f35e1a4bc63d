// Stands in for the WebView provider role that hands out the webkit-to-compat converter.
package webview;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebkitConverterProvider {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
