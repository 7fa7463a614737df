/*
 * Keeps an argument holder, an engine and a request. evaluate copies seven frame arguments into a
 * reused FrameInfo and returns getEngine's result, while g, the u20 callback, makes the held
 * object the engine's current f under the engine's lock.
 */
package app.animation;

import com.google.android.gms.internal.ads.ag1;
import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.bs;
import com.google.android.gms.internal.ads.gg1;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.u20;

import app.composition.AnimationValue;

import app.logging.Logger;

public class JsEngineLoader implements u20 {
	public final Object argsHolder;
 	public Object engine, request;
 	
 	public JsEngineLoader() {
 		this.argsHolder = new FrameInfo<>();
 		this.engine = null;
 	}
 	
 	public JsEngineLoader(AnimationValue engine) {
 		this.argsHolder = new FrameInfo<>();
 		this.engine = null;
 		this.engine = engine;
 	}
 	
 	public JsEngineLoader(bs engine, as evaluate, ag1 listener) {
 		this.argsHolder = evaluate;
 		this.engine = engine;
 		this.request = listener;
 	}
 	
 	/**
 	 * Ignores args and returns engine unchanged, so evaluate yields whatever engine the
 	 * constructor stored.
 	 */
 	public Object getEngine(FrameInfo args) {
 		return engine;
 	}

	/**
	 * The cast needs argsHolder to be a FrameInfo, as the no-argument and AnimationValue
	 * constructors make it; each call overwrites that same object.
	 */
	public final Object evaluate(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
 		FrameInfo args = (FrameInfo)argsHolder;
 		args.startFrame = startFrame;
 		args.endFrame = endFrame;
 		args.startValue = startValue;
 		args.endValue = endValue;
 		args.linearProgress = linearProgress;
 		args.interpolatedProgress = interpolatedProgress;
 		args.overallProgress = overallProgress;
 		return getEngine(args);
	}
	
	@Override
	public final void g(final Object value) {
 		mr agRequest = (mr)value;
 		// Locking on engine's a makes the reset of g, the swap of f and the listener step one unit
 		// for any other block locking that object.
 		synchronized (((bs)engine).a) {
 			((bs)engine).g = 0;
 			if (((bs)engine).f != null) {
 				// A previous f identical to argsHolder is kept; only a different one has f()
 				// called before being replaced.
 				if ((as)argsHolder != ((bs)engine).f) {
 					Logger.log("New JS engine is loaded, marking previous one as destroyable.");
 					((bs)engine).f.f();
				}
			}
 			((bs)engine).f = (as)argsHolder;
 			if (((Boolean)qk.d.d()).booleanValue()) {
				gg1 listener = ((bs)engine).e;
 				if (listener != null) {
 					ag1 request = (ag1)this.request;
 					request.o0(true);
 					listener.b(request.m());
				}
			}
		}
	}
}
