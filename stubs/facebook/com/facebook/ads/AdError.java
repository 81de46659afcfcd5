// Stand-in for the Facebook Audience Network SDK class of this name (an ad service, not rebuilt here).
package com.facebook.ads;

/**
 * Empty here, unlike the SDK class, which carries an error code and message.
 */
public class AdError {
}
