/*
 * Final class with no fields, methods or constants declared.
 */
package com.galrono.fangdaip2p;

public final class AppConstants {
}
