/*
 * Single-method callback that QuotesApp uses to tell one observer that favorites changed.
 */
package lia.quotes.base;

import java.util.EventListener;

public interface IUpdateListener extends EventListener {
    void Update();
}
