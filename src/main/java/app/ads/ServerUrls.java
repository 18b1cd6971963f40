/*
 * Builds the fixed UrlSpec endpoints once, when the class loads: the primary server and its API,
 * the offer wall and its no-Play page, mediation, and a local pserver. Each spec gets a key, and
 * specs with a path also get a parameter name, before it is built. Derived endpoints start from a
 * copy of a built base, so changes to a copy's path leave the base as it was.
 */
package app.ads;

import app.util.UrlSpec;

public abstract class ServerUrls {
        public static final UrlSpec adServer;
        public static final UrlSpec adServerApi;
        public static final UrlSpec offerWall;
        public static final UrlSpec noPlayOffer;
        public static final UrlSpec mediationServer;
        public static final UrlSpec pServer;

        static {
            // The pserver endpoint is on the loopback address with 0 as its second argument and
            // uses the same API path and parameter name as adServerApi.
            UrlSpec pServerSpec = new UrlSpec("127.0.0.1", 0);
            pServerSpec.key = "pserver";
            pServerSpec.path = "/api/pb?action=";
            pServerSpec.paramName = "ppath";
            pServer = pServerSpec.copy().build();

            // Gives two comma-separated hosts in one spec.
            UrlSpec adServerSpec = new UrlSpec("https://server-a.example,https://server-b.example", 0);
            adServerSpec.key = "adserver";
            adServer = adServerSpec.copy().build();

            // Copies the built adServer and only adds the API path, so both share hosts and key.
            UrlSpec adServerApiSpec = adServer.copy();
            adServerApiSpec.path = "/api/pb?action=";
            adServerApiSpec.paramName = "ppath";
            adServerApi = adServerApiSpec.build();

            UrlSpec offerWallBaseSpec = new UrlSpec("https://server-a.example", 0);
            offerWallBaseSpec.key = "owserver";
            // Kept local as the shared base for offerWall and noPlayOffer.
            UrlSpec offerWallBase = offerWallBaseSpec.copy().build();

            UrlSpec offerWallSpec = offerWallBase.copy();
            offerWallSpec.path = "/offerwall/";
            offerWallSpec.paramName = "offer_url";
            offerWall = offerWallSpec.build();

            UrlSpec noPlayOfferSpec = offerWallBase.copy();
            noPlayOfferSpec.path = "/no-google-play";
            noPlayOfferSpec.paramName = "noplaypath";
            noPlayOffer = noPlayOfferSpec.build();

            // The path is set before the copy, so the built mediationServer includes it.
            UrlSpec mediationServerSpec = new UrlSpec("https://mediation1.example", 0);
            mediationServerSpec.key = "medserver";
            mediationServerSpec.path = "/api/mediation?action=";
            mediationServer = mediationServerSpec.copy().build();
        }
    }
