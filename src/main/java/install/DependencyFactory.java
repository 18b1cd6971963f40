/*
 * Builds an m_2 component from the stored application context and fills its fields a through f
 * with providers and factories. Those objects are made from the context and from static sources in
 * M.b_2 and K.e, and several are wrapped by G.a.a before they are stored. The context must be
 * supplied through the one-argument constructor. The no-argument constructor leaves it null, and
 * buildComponent then throws.
 */
package install;

import D.t_2;

import E.m_2;
import E.p_2;
import E.z_2;

import F.e;
import F.g_2;

import G.c_2;

import I.d_2;

import android.content.Context;

import b1.f;

import app.ads.u1_2;

/**
 * Simple dependency injection factory.
 */
public final class DependencyFactory {
  public Context context;

public DependencyFactory(Context applicationContext) {
    super();
    context = applicationContext;
  }

  /**
   * Prepares and returns the component.
   */
  public final m_2 buildComponent() {
    Context context = this.context;
    // With no context, the exception message names android.content.Context, and no part of the
    // component is built.
    if (context == null) {
      throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
      m_2 component = new m_2();
      component.a = G.a.a(p_2.a);
      c_2 contextProvider = new c_2(context);
      component.b = contextProvider;
      u1_2 firstSource = M.b_2.a;
      f secondSource = M.b_2.b;
      e firstFactory = new e(contextProvider, firstSource, secondSource, 0);
      component.c = G.a.a(new g_2(contextProvider, firstFactory, 0));
      // component.b is read back here and later rather than reusing the local, so b must be
      // assigned before these steps run.
      c_2 storedContext = component.b;
      u1_2 otherFirstSource = K.e.a;
      f otherSecondSource = K.e.b;
      component.d = new e(storedContext, otherFirstSource, otherSecondSource, 1);
      j3.a contextScopedProvider = G.a.a(new K.f(storedContext, 0));
      p1.c_2 otherExtra = K.e.c;
      e secondFactory = component.d;
      // This single storeProvider instance is passed to several consumers: both d_2 services, the
      // combined z_2 (twice), and assembly fields c, f and i. They all share it rather than each
      // getting its own.
      j3.a storeProvider = G.a.a(new z_2(firstSource, secondSource, otherExtra, secondFactory, contextScopedProvider, 2));
      component.e = storeProvider;
      I.c_2 firstSourceWrapper = new I.c_2(firstSource, 0);
      c_2 currentContext = component.b;
      d_2 primaryService = new d_2(currentContext, storeProvider, firstSourceWrapper, secondSource, 0);
      j3.a baseProvider = component.a;
      j3.a contextBoundProvider = component.c;
      z_2 combinedService = new z_2(baseProvider, contextBoundProvider, primaryService, storeProvider, storeProvider, 1);
      t_2 assembly = new t_2();
      assembly.a = currentContext;
      assembly.b = contextBoundProvider;
      assembly.c = storeProvider;
      assembly.d = primaryService;
      assembly.e = baseProvider;
      assembly.f = storeProvider;
      assembly.g = firstSource;
      assembly.h = secondSource;
      assembly.i = storeProvider;
      d_2 secondaryService = new d_2(baseProvider, storeProvider, primaryService, storeProvider, 1);
      // Field f is built last because it depends on combinedService, assembly and
      // secondaryService. Those in turn read component.a, b and c, set earlier.
      component.f = G.a.a(new z_2(firstSource, secondSource, combinedService, assembly, secondaryService, 0));
      return component;
  }

  public DependencyFactory() {}
}
