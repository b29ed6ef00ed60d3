/*
 * A subclass of Volley's HurlStack that adds no behavior of its own.
 */
package com.veltadex.zhixing.model.network;

import com.android.volley.toolbox.HurlStack;

public class OkHttpStack extends HurlStack {
}
