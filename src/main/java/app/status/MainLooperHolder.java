package app.status;

import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public final class MainLooperHolder {

   public static final MainLooperHolder DEFAULT;
   public final ApiExceptionMapper threadPool;
   public final Looper looper;

   static {
      ApiExceptionMapper pool = new ApiExceptionMapper();
      Looper l = Looper.getMainLooper();
      DEFAULT = new MainLooperHolder(pool, l);
   }

   public MainLooperHolder(ApiExceptionMapper threadPool, Looper looper) {
      this.threadPool = threadPool;
      this.looper = looper;
   }

}
