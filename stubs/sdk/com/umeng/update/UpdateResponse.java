// Stand-in for Umeng's UpdateResponse: the published version and its package address.
package com.umeng.update;

public class UpdateResponse {
	public String path;
	public String version;
}
