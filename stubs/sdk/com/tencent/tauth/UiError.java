// Stand-in for the QQ open SDK error com.tencent.tauth.UiError (not served by any registry).
package com.tencent.tauth;

/**
 * Empty, unlike the QQ SDK's UiError, which carries errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
