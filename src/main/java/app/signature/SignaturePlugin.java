/*
 * A Flutter plugin that returns the app's own signing certificate bytes through SignatureApi.
 * onAttachedToEngine keeps the application context and registers this object as the API handler;
 * onDetachedFromEngine unregisters it by passing null. getSignature depends on the context stored
 * at attach time.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import l3.k_2;

import unnamed.SignatureApi;
import unnamed.SignatureApiCompanion;

public final class SignaturePlugin implements FlutterPlugin, SignatureApi {
   public Context context;

   public final byte[] getSignature() {
      try {
         byte[] signature = null;
         // API 28 and below use the GET_SIGNATURES flag (64) and the signatures array; newer
         // versions read the APK content signers from signingInfo.
         if (Build.VERSION.SDK_INT <= 28) {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 64);
            // An empty array returns null rather than throwing.
            if (packageInfo.signatures.length != 0) {
               signature = ((Signature)k_2.D0(packageInfo.signatures)).toByteArray();
            }

            return signature;
         }

         PackageManager packageManager = this.context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
         Signature[] signer = packageInfo.signingInfo.getApkContentsSigners();
         // An empty signer array likewise returns null.
         return signer.length != 0 ? ((Signature)k_2.D0(signer)).toByteArray() : signature;
      } catch (Throwable thrown) {
         // Any failure, including the checked NameNotFoundException from getPackageInfo, is
         // rethrown with its original type.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
      Context applicationContext = flutterPluginBinding.getApplicationContext();
      this.context = applicationContext;
      BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
      SignatureApiCompanion.setUp(SignatureApi.Companion, binaryMessenger, this);
   }

   @Override
   public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
      BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
      SignatureApiCompanion.setUp(SignatureApi.Companion, binaryMessenger, null);
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
