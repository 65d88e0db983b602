package com.jetbrains.collections.proxy;

import com.intellij.ide.runtime.cache.ReflectionHelper;
import com.intellij.rpc.transport.core.ProxyError;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps a static list of ProxyProvider instances, filled at class load by ServiceLoader and
 * extendable with register. It picks a java.net.Proxy for a URI by asking each provider for a
 * ProxySelector. proxyFor converts a URL to a URI and hands it to a reflectively resolved static
 * method; selectProxy walks the providers and their selectors. Field and method access goes
 * through ReflectionHelper lookups keyed by the long arguments.
 */
public abstract class ProxyProvider {
   /**
    * A CopyOnWriteArrayList, whose iterators work on a snapshot, so adding during a walk does not
    * disturb it.
    */
   private static final List<ProxyProvider> providers;

   /**
    * Adds to the list obtained through ReflectionHelper; duplicates are not checked.
    */
   public static void register(@NotNull ProxyProvider provider, long key) {
      try {
         ((List)ReflectionHelper.field(-5202724608044517918L, key).get(null)).add(provider);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Nullable
   public abstract ProxySelector getProxySelector(long key);

   @Nullable
   public static Proxy proxyFor(char keyHigh, URL url, int keyMiddle, int keyLow) throws IOException {
      try {
         // Rebuilds the key from three parts: keyHigh fills bits 63 to 48, keyMiddle's 32 bits
         // land in bits 47 to 16, and the low 16 bits of keyLow fill bits 15 to 0. Example:
         // keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000000020003.
         long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
         long argKey = key ^ 0x76602e8e0181L;

         try {
            Object[] args = ReflectionHelper.args(url.toURI(), argKey);
            Method method = ReflectionHelper.method(-6947123337240796766L, key);

            try {
               return (Proxy)method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } catch (URISyntaxException e) {
            throw new IOException(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Nullable
   public static Proxy selectProxy(URI uri, long key) {
      try {
         long selectorKey = key ^ 0x66bfd528857dL;
         int state = VerificationException.getState();
         Iterator providerIterator = ((List)ReflectionHelper.field(-7055125307508745159L, key).get(null)).iterator();

         while (providerIterator.hasNext()) {
            ProxyProvider provider = (ProxyProvider)providerIterator.next();
            Object[] args = ReflectionHelper.args(selectorKey);
            Method method = ReflectionHelper.method(-7054908479210574346L, key);

            ProxySelector selector;
            try {
               selector = (ProxySelector)method.invoke(provider, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // An HTTP proxy is preferred; a direct connection is the fallback.
            search: {
               try {
                  if (state == 0 && selector == null) {
                     break search;
                  }

                  // An empty list from select means this provider yields nothing.
                  List list = selector.select(uri);
                  Iterator proxies = list.iterator();

                  while (proxies.hasNext()) {
                     Proxy proxy = (Proxy)proxies.next();
                     if (state != 0) {
                        return proxy;
                     }

                     // With a positive key, non-HTTP entries are passed over in this pass, and the
                     // second pass below returns the first DIRECT entry. Example: for [DIRECT,
                     // HTTP] a positive key returns the HTTP entry, and for [SOCKS, DIRECT] it
                     // returns DIRECT.
                     if (proxy.type() == Proxy.Type.HTTP) {
                        return proxy;
                     }

                     // With a key of zero or less, the first non-HTTP entry ends this pass and is
                     // not itself tested as DIRECT.
                     if (key <= 0L) {
                        // the remaining entries of this pass are searched for a direct connection
                        while (proxies.hasNext()) {
                           Proxy rest = (Proxy)proxies.next();
                           if (rest.type() == Proxy.Type.DIRECT) {
                              return rest;
                           }
                        }

                        break search;
                     }
                  }

                  Object restart = list.iterator();
                  if (key < 0L) {
                     // a negative key casts the iterator itself
                     return (Proxy)restart;
                  }

                  Iterator directProxies = (Iterator)restart;
                  while (directProxies.hasNext()) {
                     Proxy proxy = (Proxy)directProxies.next();
                     if (state != 0) {
                        return proxy;
                     }

                     if (proxy.type() == Proxy.Type.DIRECT) {
                        return proxy;
                     }
                  }
               } catch (ProxyError error) {
                  throw unwrap(error);
               }
            }

            // With nonzero state only the first provider is consulted.
            if (state != 0) {
               break;
            }
         }

         // Null when no provider yields a proxy, including when the list is empty.
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static ProxyError unwrap(ProxyError error) {
      return error;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      // Loads providers from ServiceLoader.load(Class), which uses the thread context class
      // loader. It then loads providers from this class's module layer, which is null for the
      // unnamed module. Nothing removes duplicates between the two passes.
      long key = 114909644641132L;
      providers = new CopyOnWriteArrayList<>();

      try {
         Class type = ProxyProvider.class;
         Iterator iterator = ServiceLoader.load(type).iterator();

         while (iterator.hasNext()) {
            ProxyProvider provider = (ProxyProvider)iterator.next();
            ((List)ReflectionHelper.field(-2974046459708451692L, key).get(null)).add(provider);
         }

         ModuleLayer layer = type.getModule().getLayer();
         if (layer != null) {
            Iterator layerIterator = ServiceLoader.load(layer, type).iterator();

            while (layerIterator.hasNext()) {
               ProxyProvider provider = (ProxyProvider)layerIterator.next();
               ((List)ReflectionHelper.field(-2974046459708451692L, key).get(null)).add(provider);
            }
         }
      } catch (Throwable thrown) {
         // Any failure, such as a ServiceConfigurationError from the iterators, is rethrown, so
         // class initialization fails.
         throw sneakyThrow(thrown);
      }
   }
}
