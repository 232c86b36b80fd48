package app.status;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class WeakSetHolder {
   /**
    * Members are weakly held, so the set never keeps them alive; not synchronized.
    */
   public static final Set weakSet = Collections.newSetFromMap(new WeakHashMap());
}
