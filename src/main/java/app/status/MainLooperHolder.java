package app.status;

import android.os.Looper;

public final class MainLooperHolder {

   public static final MainLooperHolder DEFAULT;
   public final A.e_2 threadPool;
   public final Looper looper;

   static {
      A.e_2 pool = new A.e_2(4);
      Looper l = Looper.getMainLooper();
      DEFAULT = new MainLooperHolder(pool, l);
   }

   public MainLooperHolder(A.e_2 threadPool, Looper looper) {
      this.threadPool = threadPool;
      this.looper = looper;
   }

}
