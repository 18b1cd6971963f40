/*
 * Routes many unrelated callback interfaces through one class by pairing an integer `type` with an
 * untyped `target` object. Each constructor fixes both values. Each interface method either
 * switches on `type` or assumes one target class, then casts `target` to it. The areas covered are
 * ad lifecycle events, a persisted device id pair, Crashlytics breadcrumbs, settings and startup
 * reports, conversion of a performance trace into a record, Firebase Auth task continuations, a
 * billing activity result, Play services connection callbacks, location remote calls, and webview
 * signal-collection callbacks. A caller must build the instance with the type and target that the
 * invoked method expects, or the cast fails with a ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.view.Gravity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.ads.zzapv;
import com.google.android.gms.internal.ads.zzbcc;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzcab;
import com.google.android.gms.internal.ads.zzdsb;
import com.google.android.gms.internal.ads.zzgcd;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzahs;
import com.google.android.gms.internal.firebase_auth_api.zzahy;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzbu;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zzc;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.ads.AdController;
import app.ads.AdLifecycleEvent;
import app.ads.AdPresenter;
import app.ads.AdRegistry;
import app.ads.AdStateBuilder;
import app.ads.BannerAd;
import app.ads.BannerController;
import app.ads.BannerLifecycle;
import app.ads.DelayedTextListener;
import app.ads.FullscreenAd;
import app.ads.InterstitialController;
import app.ads.InterstitialLimits;
import app.ads.InterstitialOptions;
import app.ads.OfferwallAd;
import app.ads.PromoUtils;
import app.anim.ExpandWidthAnimation;
import app.anim.MarginAnimation;
import app.appcheck.AppCheckTokenResult;
import app.auth.RecaptchaState;
import app.auth.TotpSecret;
import app.breadcrumbs.BreadcrumbSource;
import app.crashlog.BreadcrumbHandler;
import app.crashlog.BreadcrumbTask;
import app.crashlog.CrashController;
import app.crashlog.CrashCore;
import app.crashlog.StartupTask;
import app.events.EventReceiver;
import app.lifecycle.DelegateTask;
import app.perf.SessionRecord;
import app.perf.TraceRecord;
import app.perf.TraceRecordBuilder;
import app.placement.BannerPlacement;
import app.placement.InterstitialPlacement;
import app.prefs.AdSettings;
import app.prefs.PrefsEditor;
import app.prefs.PrefsHolder;
import app.prefs.ResponseHandler;
import app.prefs.SharedPrefs;
import app.prefs.SizedMap;
import app.requests.SettingsRequest;
import app.settings.SettingsParser;
import app.settings.SettingsResult;
import app.util.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements ActivityResultCallback, AdSettings, BannerLifecycle, zzapq, zzgcd, com.google.android.gms.auth.a, zabz, OnDelegateCreatedListener, RemoteCall, Continuation, BreadcrumbSource, EventReceiver, SuccessContinuation {
   /**
    * Chooses the branch in methods that switch on it; methods without a switch ignore it and rely
    * solely on the class of `target`.
    */
   public int type;
   /**
    * The object the chosen branch acts on. Every use is an unchecked cast, so its runtime class
    * must match `type`. The int-only constructor fills it with a SizedMap except for types 25 and
    * 11, which leave it null.
    */
   public Object target;

   /**
    * Runs only when no animation is pending or running on the view, so repeated calls don't stack.
    * Each current margin and its delta to the requested value go to MarginAnimation. For example,
    * leftMargin 10 and left 30 pass start 10 and delta 20. MarginAnimation takes left, right, top,
    * bottom, which differs from this method's left, top, right, bottom order. The layout params
    * must be MarginLayoutParams, or the cast throws.
    */
   public static void animateMargins(View view, int left, int top, int right, int bottom, DelayedTextListener listener) {
      if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
         android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams)view.getLayoutParams();
         int leftMargin = params.leftMargin;
         int rightMargin = params.rightMargin;
         int topMargin = params.topMargin;
         int bottomMargin = params.bottomMargin;
         Animation animation = new MarginAnimation(view, left, right, top, bottom, leftMargin, left - leftMargin, rightMargin, right - rightMargin, topMargin, top - topMargin, bottomMargin, bottom - bottomMargin);
         animation.setDuration(200L);
         if (listener != null) {
            animation.setAnimationListener(listener);
         }

         view.startAnimation(animation);
      }
   }

   /**
    * Throws on an empty provider id or a null auth. "facebook.com" is refused with
    * IllegalArgumentException unless zzafm.zza(auth.a_3) returns true. Other ids are not checked
    * here before the builder is made.
    */
   public static ProviderBuilder createProvider(String providerId, FirebaseAuth auth) {
      Preconditions.checkNotEmpty(providerId);
      Preconditions.checkNotNull(auth);
      if ("facebook.com".equals(providerId) && !zzafm.zza(auth.a_3)) {
         throw new IllegalArgumentException("Sign in with Facebook is not supported via this method; the Facebook TOS dictate that you must use the Facebook Android SDK for Facebook login.");
      } else {
         return new ProviderBuilder(providerId, auth, 0);
      }
   }

   /**
    * Produces {"name":<name>,"parameters":{...}} with one entry per bundle key. For example, name
    * "purchase" and a bundle {value=5} give {"name":"purchase","parameters":{"value":5}}. An empty
    * bundle yields an empty parameters object. A null bundle value leaves its key absent, because
    * JSONObject.put removes the key on null. Key order follows the JSON object, not the bundle.
    */
   public static String buildEventJson(Bundle bundle, String name) throws JSONException {
      JSONObject event = new JSONObject();
      JSONObject parameters = new JSONObject();

      for(String key : bundle.keySet()) {
         parameters.put(key, bundle.get(key));
      }

      event.put("name", name);
      event.put("parameters", parameters);
      return event.toString();
   }

   /**
    * Type 3 builds an interstitial controller from an InterstitialPlacement target. Every other
    * type returns a DeviceIds holding the stored or newly made hash and id.
    */
   @Override
   public final Object create() {
      Object created;
      switch(this.type) {
         case 3:
            created = new InterstitialController(
               new InterstitialOptions(((InterstitialPlacement)this.target).config), InterstitialLimits.limiter.createLimit(0, "intldint", "intldsam"), ((InterstitialPlacement)this.target).config.adUnit, ((InterstitialPlacement)this.target).enabled
            );
            break;
         default:
            // Any exception while reading a stored value is swallowed and leaves that value at 0,
            // which the check below treats as not stored.
            SharedPrefs prefs = ResponseHandler.open(PrefsHolder.current.name);
            int hash = 0;

            try {
               hash = prefs.getInt("scmid", 0);
            } catch (Exception ignored) {
            }

            SharedPrefs newPrefs = ResponseHandler.open(PrefsHolder.current.name);
            long id = 0L;

            try {
               id = newPrefs.getLong("newscmid", 0L);
            } catch (Exception ignored) {
            }

            // A fresh pair is derived and persisted only when both stored values are 0, so later
            // calls reuse the same pair. If one value is stored and the other is 0, both are kept
            // as they are.
            if (hash == 0 && id == 0L) {
               String androidId = Settings.Secure.getString(DialogHelper.getContext().getContentResolver(), "android_id");
               // android_id values shared by many devices are treated as missing
               if (androidId == null
                  || androidId.equals("9774d56d682e549c")
                  || androidId.equals("67ef2b122f51423f")) {
                  androidId = "";
               }

               // With no usable android_id, a random string built from 16 draws stands in for it.
               // It is persisted below through its hash and id, so it is not regenerated on later
               // calls.
               if (androidId.length() == 0) {
                  Random random = new Random();
                  StringBuilder builder = new StringBuilder();

                  for(int i = 0; i < 16; ++i) {
                     builder.append(random.nextInt(16) + 97);
                  }

                  androidId = builder.toString();
               }

               // The int comes from String.hashCode. The long comes from DialogHelper.hashLong,
               // which is computed separately on the same string.
               hash = androidId.hashCode();
               id = DialogHelper.hashLong(androidId);
               SharedPrefs savedPrefs = ResponseHandler.open(PrefsHolder.current.name);
               PrefsEditor editor = new PrefsEditor(savedPrefs);
               editor.putInt("scmid", hash);
               editor.putLong("newscmid", id);
               PrefsHolder.commit(editor);
            }

            // The hash is split most-significant byte first. For example, 0x01020304 becomes {1,
            // 2, 3, 4}.
            byte[] hashBytes = new byte[]{
               (byte)(hash >> 24 & 255),
               (byte)(hash >> 16 & 255),
               (byte)(hash >> 8 & 255),
               (byte)(hash & 255)
            };
            // Four bytes (32 bits) encode to 6 characters with no trailing '='.
            String encodedHash = Base64.encodeToString(hashBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            // The id is split least-significant byte first, the opposite order to the hash. For
            // example, 0x0102 becomes {2, 1, 0, 0, 0, 0, 0, 0}. Eight bytes encode to 11 URL-safe
            // characters without padding.
            byte[] idBytes = new byte[8];

            for(int i = 0; i < 8; ++i) {
               idBytes[i] = (byte)((int)(id >> i * 8 & 255L));
            }

            String encodedId = Base64.encodeToString(idBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            DeviceIds ids = new DeviceIds();
            ids.hash = hash;
            ids.encodedHash = encodedHash;
            ids.encodedId = encodedId;
            created = ids;
      }

      return created;
   }

   /**
    * Type 2 replaces the placement's banner controller with a new one and loads it. Type 5 resets
    * the banner and then forwards the click. Type 4 and every other type report AD_CLICKED to
    * AdRegistry under the ad's id; type 4 expects a FullscreenAd target and other types an
    * OfferwallAd.
    */
   @Override
   public final void onAdClicked() {
      AdLifecycleEvent event = AdLifecycleEvent.AD_CLICKED;
      switch(this.type) {
         case 2:
            BannerPlacement placement = (BannerPlacement)this.target;
            AdContainer container = placement.container;
            AdStateBuilder stateBuilder = placement.stateBuilder;
            // Each click discards the previous controller. load is then invoked on the new
            // instance through the placement's field.
            placement.controller = new BannerController(container, new AdController(stateBuilder));
            ((BannerPlacement)this.target).controller.load();
            break;
         case 4:
            AdRegistry.notifyState(AdPresenter.getAdId(((FullscreenAd)this.target).placement), event);
            break;
         case 5:
            ((BannerAd)this.target).reset();
            ((BannerAd)this.target).notifyClicked();
            break;
         default:
            AdRegistry.notifyState(AdPresenter.getAdId(((OfferwallAd)this.target).placement), event);
      }
    }

    @Override
    public final void register(BreadcrumbHandler handler) {
        this.target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }


    @Override
   public final void accept(Object client, Object completion) throws RemoteException {
        TaskCompletionSource source;
        zzaz locationClient;
        switch(this.type) {
           case 17:
              Location location = (Location)this.target;
              locationClient = (zzaz)client;
              source = (TaskCompletionSource)completion;
              locationClient.zzJ(location);
              source.setResult(null);
              break;
           default:
              List locations = (List)this.target;
              locationClient = (zzaz)client;
              source = (TaskCompletionSource)completion;
              locationClient.zzy(locations, new com.google.android.gms.location.l_2(source));
        }
   }


    @Override
    public final void onAdClosed() {
        switch(this.type) {
            case 4:
                ((FullscreenAd)this.target).dismiss();
                break;
            case 5:
                ((BannerAd)this.target).reset();
                ((MultiCallback)((BannerAd)this.target).listener).onAdClicked();
                break;
            default:
                ((OfferwallAd)this.target).dismiss();
        }

    }

    @Override
    public final void onAdShown() {
        switch(this.type) {
            case 4:
                FullscreenAd.handleShown((FullscreenAd)this.target);
                break;
            case 5:
                AdController controller = (AdController)((BannerAd)this.target).controller;
                controller.release();
                break;
            default:
                DialogHelper.log("AdJavaScriptInterface.showOfferWall() called from offerwall");
        }

    }

   /**
    * Type 5 with a null view resets the banner and hides it through its controller. Type 5 with a
    * view installs it centred, copying its existing layout params or using full width and wrapped
    * height when it has none. Every other type expands the view's width and requires a non-null
    * view.
    */
   public final void animateVisibility(View view) {
      switch(this.type) {
         case 5:
            if (view == null) {
               ((BannerAd)this.target).reset();
               AdController controller = (AdController)((BannerAd)this.target).controller;
               controller.setVisible(false);
            } else {
               ViewGroup.LayoutParams current = view.getLayoutParams();
               FrameLayout.LayoutParams params;
               if (current == null) {
                  params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
               } else {
                  params = new FrameLayout.LayoutParams(current);
               }

               params.gravity = Gravity.CENTER;
               ((AdContainer)((BannerAd)this.target).container).setAdView(view, params);
               ((AdController)((BannerAd)this.target).controller).setVisible(true);
            }
            break;
         default:
            if (view.getAnimation() == null || view.getAnimation().hasEnded()) {
               // A measure spec of 0 is UNSPECIFIED with size 0, so the measured width is the
               // view's natural width and becomes the animation's end width.
               view.measure(0, 0);
               int measuredWidth = view.getMeasuredWidth();
               Animation animation = new ExpandWidthAnimation(view, measuredWidth, 0);
               view.setVisibility(View.VISIBLE);
               // The width is set to 1 before the view is shown, so it starts collapsed instead of
               // flashing at full width before the 200 ms expansion.
               view.getLayoutParams().width = 1;
               view.requestLayout();
               animation.setDuration(200L);
               view.startAnimation(animation);
            }
      }
   }


    /**
     * Builds the record from the Trace target: name, start time, duration from k_3.b(trace.l),
     * every counter, attributes and sessions. Each subtrace is converted by a new type-29
     * instance, so recursion goes as deep as the subtrace nesting.
     */
    public final TraceRecord toProto() {
        TraceRecordBuilder builder = TraceRecord.newBuilder();
        builder.setName(((Trace)this.target).d);
        builder.setStartTime(((Trace)this.target).k_3.a);
        Trace trace = (Trace)this.target;
        builder.setDuration(trace.k_3.b(trace.l));
        for (Counter counter : (Collection<Counter>)((Trace)this.target).e_2.values()) {
            builder.putCounter(counter.a, counter.b.get());
        }

        ArrayList subtraces = ((Trace)this.target).h;
        if(!subtraces.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>)subtraces) {
                MultiCallback subtraceCallback = new MultiCallback(subtrace, 29);
                builder.addSubtrace(subtraceCallback.toProto());
            }
        }

        builder.putAllAttributes(((Trace)this.target).getAttributes());
        Trace owner = (Trace)this.target;
        List sessions;
        // The session list is copied while holding its monitor. Code that also locks it cannot
        // change it mid-copy, null entries are dropped, and the unmodifiable wrapper keeps the
        // snapshot read-only.
        synchronized(owner.g) {
            ArrayList copy = new ArrayList();
            for (PerfSession perfSession : (List<PerfSession>)owner.g) {
                if(perfSession != null) {
                    copy.add(perfSession);
                }
            }
            sessions = Collections.unmodifiableList(copy);
        }

        // Sessions are added only when PerfSession.b returns an array. A null return leaves the
        // record without sessions.
        SessionRecord[] records = PerfSession.b(sessions);
        if(records != null) {
            List recordList = Arrays.asList(records);
            builder.addAllSessions(recordList);
        }

        return (TraceRecord)builder.build();
    }

   /**
    * Version 3 uses PromoUtils(17). Any other version logs an error and uses SettingsRequest(16).
    * A missing "settings_version" makes getInt throw JSONException before any parser is chosen.
    * The target must be a SettingsRequest.
    */
   public final SettingsResult parseSettings(JSONObject json) throws JSONException {
      int version = json.getInt("settings_version");
      SettingsParser parser;
      if (version != 3) {
         StringBuilder message = new StringBuilder("Could not determine SettingsJsonTransform for settings version ");
         message.append(version);
         message.append(". Using default settings values.");
         Log.e("FirebaseCrashlytics", message.toString(), null);
         parser = new SettingsRequest(16);
      } else {
         parser = new PromoUtils(17);
      }

      return parser.parse((SettingsRequest)this.target, json);
   }

   @Override
   public final void onActivityResult(Object resultObject) {
      ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;
      ActivityResult result = (ActivityResult)resultObject;
      Intent data = result.getData();
      int responseCode = zze.zzf(data, "ProxyBillingActivityV2").a;
      ResultReceiver receiver = activity.c;
      if (receiver != null) {
         Bundle extras;
         if (data == null) {
            extras = null;
         } else {
            extras = data.getExtras();
         }

         receiver.send(responseCode, extras);
      }

      // Anything other than RESULT_OK with billing response 0 is logged, but the activity still
      // finishes either way.
      if (result.getResultCode() != Activity.RESULT_OK || responseCode != 0) {
         StringBuilder message = new StringBuilder("Alternative billing only dialog finished with resultCode ");
         message.append(result.getResultCode());
         message.append(" and billing's responseCode: ");
         message.append(responseCode);
         zze.zzl("ProxyBillingActivityV2", message.toString());
      }

      activity.finish();
   }

   @Override
   public final void onDelegateCreated(LifecycleDelegate delegate) {
      DeferredLifecycleHelper.zac((DeferredLifecycleHelper)this.target, delegate);

      for(DelegateTask task : (LinkedList<DelegateTask>)DeferredLifecycleHelper.zab((DeferredLifecycleHelper)this.target)) {
         DeferredLifecycleHelper.zaa((DeferredLifecycleHelper)this.target);
         task.zab();
      }

      DeferredLifecycleHelper.zab((DeferredLifecycleHelper)this.target).clear();
      DeferredLifecycleHelper.zad((DeferredLifecycleHelper)this.target, null);
   }

   @Override
   public final void onEvent(String name, Bundle bundle) {
      BreadcrumbHandler handler = (BreadcrumbHandler)this.target;
      if (handler != null) {
         String breadcrumb;
         try {
            StringBuilder builder = new StringBuilder("$A$:");
            builder.append(buildEventJson(bundle, name));
            breadcrumb = builder.toString();
         } catch (JSONException e) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            return;
         }

         CrashCore core = handler.core;
         long elapsed = System.currentTimeMillis() - core.startTime;
         core.workers.common.submit(new BreadcrumbTask(core, elapsed, breadcrumb, 0));
      }
   }

   @Override
   public final Task then(Object settings) {
      Task task;
      if ((SettingsResult)settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
         task = Tasks.forResult(null);
      } else {
         CrashController.prepare((CrashController)((StartupTask)this.target).controller);
         CrashController controller = (CrashController)((StartupTask)this.target).controller;
         controller.reportManager.sendReports(controller.executors.common, null);
         ((CrashController)((StartupTask)this.target).controller).reportsSent.trySetResult(null);
         task = Tasks.forResult(null);
      }

      return task;
   }

   @Override
   public final Object then(Task task) {
      switch(this.type) {
         case 20:
            if (((zzal)this.target).d != null) {
               if (task.isSuccessful()) {
                  // On success the result is rebuilt with the same user and additional info plus
                  // the held credential. On a user-collision failure the credential is attached to
                  // the exception's field b before the failure is passed on.
                  zzz authResult = (zzz)((AuthResult)task.getResult());
                  zzaf user = authResult.a;
                  zzc credential = ((zzal)this.target).d;
                  zzx additionalInfo = authResult.b;
                  task = Tasks.forResult(new zzz(user, additionalInfo, credential));
               } else {
                  Exception exception = task.getException();
                  if (exception instanceof FirebaseAuthUserCollisionException) {
                     FirebaseAuthUserCollisionException collision = (FirebaseAuthUserCollisionException)exception;
                     collision.b = ((zzal)this.target).d;
                  }

                  task = Tasks.forException(exception);
               }
            }

            return task;
         case 21:
            Uri uri = (Uri)this.target;
            RecaptchaState state = RecaptchaActivity.c;
            // A successful token call adds the fragment "fac=<token>", so a uri gains #fac=abc for
            // token abc. The token is used even when an error is also reported, which is only
            // logged. A failed call returns the uri unchanged.
            Uri.Builder uriBuilder = uri.buildUpon();
            if (task.isSuccessful()) {
               AppCheckTokenResult tokenResult = (AppCheckTokenResult)task.getResult();
               FirebaseException error = tokenResult.error;
               if (error != null) {
                  Log.w("RecaptchaActivity", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(error)));
               }

               StringBuilder fragment = new StringBuilder("fac=");
               fragment.append(tokenResult.token);
               uriBuilder.fragment(fragment.toString());
            } else {
               androidx.collection.a.x("Unexpected error getting App Check token: ", task.getException().getMessage(), "RecaptchaActivity");
            }

            return uriBuilder.build();
         case 22:
            Task recaptchaTask;
            if (task.isSuccessful()) {
               // A successful client result runs the target action and returns that task. A zzbu
               // failure becomes a task completed with "" so the flow continues. Any other failure
               // is passed on as the task's exception.
               recaptchaTask = ((RecaptchaTasksClient)task.getResult()).executeTask((RecaptchaAction)this.target);
            } else {
               Exception exception = Preconditions.checkNotNull(task.getException());
               if (exception instanceof zzbu) {
                  if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                     StringBuilder message = new StringBuilder("Ignoring error related to fetching recaptcha config - ");
                     message.append(exception.getMessage());
                     Log.i("RecaptchaHandler", message.toString());
                  }

                  recaptchaTask = Tasks.forResult("");
               } else {
                  recaptchaTask = Tasks.forException(exception);
               }
            }

            return recaptchaTask;
         default:
            Task totpTask;
            // A failure is passed on. A success must be a zzahy; any other response throws
            // IllegalArgumentException out of the continuation. Empty secret, algorithm or session
            // info throw through checkNotEmpty.
            if (!task.isSuccessful()) {
               totpTask = Tasks.forException(Preconditions.checkNotNull(task.getException()));
            } else {
               zzahs response = (zzahs)task.getResult();
               if (!(response instanceof zzahy)) {
                  StringBuilder message = new StringBuilder("Response should be an instance of StartTotpMfaEnrollmentResponse but was ");
                  message.append(response.getClass().getName());
                  message.append(".");
                  throw new IllegalArgumentException(message.toString());
               }

               zzahy totpResponse = (zzahy)response;
               String secretKey = Preconditions.checkNotEmpty(totpResponse.zzf());
               String hashAlgorithm = Preconditions.checkNotEmpty(totpResponse.zze());
               int codeLength = totpResponse.zzc();
               int codeInterval = totpResponse.zzb();
               long deadline = totpResponse.zzd();
               String sessionInfo = Preconditions.checkNotEmpty(totpResponse.zza());
               FirebaseAuth auth = (FirebaseAuth)this.target;
               totpTask = Tasks.forResult(new TotpSecret(secretKey, hashAlgorithm, codeLength, codeInterval, deadline, sessionInfo, auth));
            }

            return totpTask;
      }
   }

   @Override
   public final void zaa(ConnectionResult result) {
      ((b_2)this.target).m.lock();

      try {
         ((b_2)this.target).j = result;
         b_2.d((b_2)this.target);
      } finally {
         ((b_2)this.target).m.unlock();
      }
   }

   @Override
   public final void zab(Bundle bundle) {
      ((b_2)this.target).m.lock();

      try {
         b_2 client = (b_2)this.target;
         Bundle hints = client.i;
         if (hints == null) {
            client.i = bundle;
         } else if (bundle != null) {
            hints.putAll(bundle);
         }

         ((b_2)this.target).j = ConnectionResult.RESULT_SUCCESS;
         b_2.d((b_2)this.target);
      } finally {
         ((b_2)this.target).m.unlock();
      }
   }

   @Override
   public final void zac(int cause, boolean closing) {
      ((b_2)this.target).m.lock();

      try {
         b_2 client = (b_2)this.target;
         if (!client.l) {
            ConnectionResult remoteResult = client.k;
            if (remoteResult != null && remoteResult.isSuccess()) {
               ((b_2)this.target).l = true;
               ((b_2)this.target).e.onConnectionSuspended(cause);
               return;
            }
         }

         ((b_2)this.target).l = false;
         b_2 current = (b_2)this.target;
         current.b.zac(cause, closing);
         current.k = null;
         current.j = null;
      } finally {
         ((b_2)this.target).m.unlock();
      }
   }

   @Override
   public final Object zza(IBinder binder) throws RemoteException {
      AccountChangeEventsResponse response = com.google.android.gms.internal.auth.zze.zzb(binder)
         .zzh((AccountChangeEventsRequest)this.target);
      zzl.zzc(response);
      return response.getEvents();
   }

   @Override
   public final void zza(zzapv response) {
      ((zzcab)this.target).zzd(response);
   }

   @Override
   public final void zza(Throwable error) {
      zzv.zzp().zzw(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
      zzaa.zzd(
         zzau.zzp((zzau)this.target),
         null,
         "sgf",
         new Pair("sgf_reason", error.getMessage()),
         new Pair("se", "query_g"),
         new Pair("ad_format", AdFormat.BANNER.name()),
         new Pair("rtype", Integer.toString(6)),
         new Pair("scar", "true"),
         new Pair("sgi_rn", Integer.toString(zzau.zzE((zzau)this.target).get()))
      );
      zzo.zzh("Failed to initialize webview for loading SDKCore. ", error);
      zzbcc retryFlag = zzbcl.zzjB;
      // Retries only when the zzjB flag is on and no success has been recorded in zzD.
      // getAndIncrement returns the old count, so with a zzjC limit of 3, retries happen at counts
      // 0, 1 and 2, which is three in all.
      if ((Boolean)zzbe.zzc().zza(retryFlag) && !zzau.zzD((zzau)this.target).get()) {
         int attempt = zzau.zzE((zzau)this.target).getAndIncrement();
         zzbcc maxRetries = zzbcl.zzjC;
         if (attempt < ((Integer)zzbe.zzc().zza(maxRetries)).intValue()) {
            zzau.zzI((zzau)this.target);
         }
      }
   }

   @Override
   public final void zzb(Object result) {
      zzbk signalResult = (zzbk)result;
      zzo.zze("Initialized webview successfully for SDKCore.");
      zzbcc retryFlag = zzbcl.zzjB;
      if ((Boolean)zzbe.zzc().zza(retryFlag)) {
         zzdsb reporter = zzau.zzp((zzau)this.target);
         Pair sourcePair = new Pair("se", "query_g");
         Pair formatPair = new Pair("ad_format", AdFormat.BANNER.name());
         Pair typePair = new Pair("rtype", Integer.toString(6));
         Pair scarPair = new Pair("scar", "true");
         zzau generator = (zzau)this.target;
         Pair attemptPair = new Pair("sgi_rn", Integer.toString(zzau.zzE(generator).get()));
         zzaa.zzd(reporter, null, "sgs", sourcePair, formatPair, typePair, scarPair, attemptPair);
         zzau.zzD((zzau)this.target).set(true);
      }
   }

   public MultiCallback(int type) {
      this.type = type;
      // Types 25 and 11 leave target null. Every other type gets a SizedMap.
      if (type != 25) {
         if (type != 11) {
            // capacity for 100 entries at a 0.75 load factor
            int capacity = 1 + (int)Math.ceil((double)((float)100 / 0.75F));
            this.target = new SizedMap(capacity);
         }
      }
   }

   /**
    * Type 19, with the bundle as target.
    */
   public MultiCallback(Bundle target) {
      this.type = 19;
      this.target = target;
   }

   /**
    * The int is ignored; the result is the same as the Bundle-only constructor.
    */
   public MultiCallback(Bundle bundle, int unused) {
      this(bundle);
   }

   /**
    * Type 15, with the b_2 instance as target, whose lock the connection callbacks use.
    */
   public MultiCallback(b_2 target) {
      this.type = 15;
      this.target = target;
   }

   /**
    * Type 22, which makes then(Task) run the action on the recaptcha client it receives.
    */
   public MultiCallback(RecaptchaAction target) {
      this.type = 22;
      this.target = target;
   }

   /**
    * Accepts any type and target pair unchecked, so the pairing is up to the caller, as in
    * toProto's type-29 subtrace instances.
    */
   public MultiCallback(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Type 0, with the JSON object as target.
    */
   public MultiCallback(JSONObject object) {
      this(object, 0);
   }
}
