/*
 * Chain callback for an update check. On error and on success it first lets the base class handle
 * the event, then clears the UpdateChecker output stored on the chain. On success it first reads
 * that output as a list of update packages and groups them by access key.
 */
package com.bykv.vk.openvk.preload.geckox.update;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.chain.callback.AbstractCallback;
import com.bykv.vk.openvk.preload.geckox.listener.ResultCallback;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.task.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UpdateCallback extends AbstractCallback {
   public final ResultCallback callback;

   public UpdateCallback(ResultCallback callback) {
      this.callback = callback;
   }

   @Override
   public final <T> void onError(Chain<T> chain, ChainNode node, Throwable throwable) {
      super.onError(chain, node, throwable);
      chain.clearOutput(UpdateChecker.class);
   }

   @Override
   public final <T> void onSuccess(Chain<T> chain, ChainNode node) {
      super.onSuccess(chain, node);
      // The output has to be read before clearOutput, which removes it from the chain.
      List<UpdatePackage> packages = (List)chain.getOutput(UpdateChecker.class);
      chain.clearOutput(UpdateChecker.class);
      // groups the packages by access key
      HashMap resultMap = new HashMap();

      // Example: packages with keys a, b, a give {a: [p1, p3], b: [p2]}, keeping input order
      // within each list.
      for (UpdatePackage pkg : packages) {
         String accessKey = pkg.getAccessKey();
         List cpp = (List)resultMap.get(accessKey);
         if (cpp == null) {
            cpp = new ArrayList();
         }

         cpp.add(pkg);
         resultMap.put(accessKey, cpp);
      }

   }
}
