/*
 * Passes the incoming pair unchanged to the next node after logging it; any input that is not a
 * Pair fails the cast with a ClassCastException.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;

/**
 * 分发
 */
public class PairDispatcher extends ChainNode {
	@Override
	public final Object run(Chain chain, Object result) throws Throwable {
		Pair pair = (Pair) result;
		GeckoLogger.debug(StringDecoder.decode(""),
				StringDecoder.decode(""), pair);
		return chain.run(pair);
	}
}
