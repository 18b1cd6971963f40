/*
 * States of one mediated interstitial; a new ad has a null state until loadNext sets LOADING.
 */
package app.mediation;

public enum InterstitialState {
   LOADING,
   LOADING_TIMEOUT,
   LOADED,
   OPENING,
   OPENED,
   DESTROYED
}
