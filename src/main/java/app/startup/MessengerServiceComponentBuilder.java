/*
 * One class with three uses chosen by constructor, sharing primary and secondary: a binder becomes
 * a Messenger or MessengerCompat, text plus a BreakIteratorHolder answers word-boundary queries,
 * and a singleton component plus a later service builds a ServiceComponentImpl. Each method casts
 * the fields to the types its own constructor stored, so calls meant for another use fail on those
 * casts.
 */
package app.startup;

import android.app.Service;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import java.text.BreakIterator;
import java.util.Objects;

import breaks.BreakIteratorHolder;

import dagger.internal.Preconditions;

import text.TextBoundaryIterator;

import messaging.MessengerCompat;

/**
 * Depending on the constructor used: builds the service component, wraps a remote messenger
 * binder, or walks the word boundaries of a text.
 */
public final class MessengerServiceComponentBuilder implements ServiceComponentBuilder, TextBoundaryIterator {
  public final Object primary;

  public Object secondary;

  /**
   * Exactly one of primary and secondary is set: the platform messenger descriptor fills primary,
   * the compat descriptor fills secondary, and any other descriptor, null included, is logged and
   * rejected with RemoteException.
   */
  public MessengerServiceComponentBuilder(IBinder binder) throws RemoteException {
    String interfaceDescriptor = binder.getInterfaceDescriptor();
    if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
      primary = new Messenger(binder);
      secondary = null;
      return;
    }
    if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
      Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
      throw new RemoteException();
    }
    secondary = new MessengerCompat(binder);
    primary = null;
  }

  public MessengerServiceComponentBuilder(CharSequence text, BreakIteratorHolder holder) {
    this.primary = text;
    this.secondary = holder;
  }

  /**
   * secondary stays null until service is called.
   */
  public MessengerServiceComponentBuilder(AppComponentImpl singletonComponent) {
    this.primary = singletonComponent;
  }

  /** Previous boundary that starts a word, or -1. */
  @Override
  public int previousStart(int offset) {
    // Steps back boundary by boundary until one starts at a non-space character. With text "ab
    // cd" and word boundaries 0, 2, 4, 6, offset 4 tries 2 (a space) and then returns 0.
    do {
      BreakIteratorHolder holder = (BreakIteratorHolder) this.secondary;
      holder.checkOffset(offset);
      offset = ((BreakIterator) holder.iterator).preceding(offset);
      if (offset == -1) {
        return -1;
      }
    } while (Character.isWhitespace(((CharSequence) primary).charAt(offset)));
    return offset;
  }

  /** Next boundary that ends a word, or -1. */
  @Override
  public int nextEnd(int offset) {
    // Moves forward until the character before the boundary is not a space: in "ab  cd", offset 2
    // tries 4 (after a space) and returns 6.
    do {
      BreakIteratorHolder holder = (BreakIteratorHolder) this.secondary;
      holder.checkOffset(offset);
      offset = ((BreakIterator) holder.iterator).following(offset);
      if (offset == -1) {
        return -1;
      }
    } while (Character.isWhitespace(((CharSequence) primary).charAt(offset - 1)));
    return offset;
  }

  @Override
  public ServiceComponent build() {
    // build requires service to have been called; the service itself is not passed to the
    // component.
    Preconditions.checkBuilderRequirement((Service) secondary, Service.class);
    return new ServiceComponentImpl((AppComponentImpl) primary);
  }

  /** Next boundary that starts a word, or -1. */
  @Override
  public int nextStart(int offset) {
    while (true) {
      BreakIteratorHolder holder = (BreakIteratorHolder) this.secondary;
      holder.checkOffset(offset);
      offset = ((BreakIterator) holder.iterator).following(offset);
      if (offset == -1) {
        return -1;
      }
      CharSequence text = (CharSequence) this.primary;
      // A boundary at the very end cannot start a word, and charAt there would be out of range, so
      // the search ends with -1.
      if (offset == text.length()) {
        break;
      }
      if (!Character.isWhitespace(text.charAt(offset))) {
        return offset;
      }
    }
    return -1;
  }

  /** Previous boundary that ends a word, or -1. */
  @Override
  public int previousEnd(int offset) {
    do {
      BreakIteratorHolder holder = (BreakIteratorHolder) this.secondary;
      holder.checkOffset(offset);
      offset = ((BreakIterator) holder.iterator).preceding(offset);
      // Offset 0 has no character before it and so cannot end a word.
      if (offset == -1 || offset == 0) {
        return -1;
      }
    } while (Character.isWhitespace(((CharSequence) primary).charAt(offset - 1)));
    return offset;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    Objects.requireNonNull(service);
    this.secondary = service;
    return this;
  }
}
