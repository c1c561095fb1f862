/*
 * Stand-in for the vendor's MDM client library (com.jiransoft.mdm.library) and its MDM server,
 * which can't be had here. The root check looks at the device it runs on; the server's integrity
 * verdict is worked out on the device from the inputs, and no address is contacted.
 */
package com.jiransoft.mdm.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.HashMap;

public class MDMLib {

	public static HashMap<String, String> isRooted() {
		boolean rooted = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()
				|| (Build.TAGS != null && Build.TAGS.contains("test-keys"));

		return result(rooted ? "0xD1100001" : "0x00000000",
				rooted ? "루팅된 단말에서는 실행할 수 없습니다." : "루팅되지 않은 단말입니다.");
	}

	public static HashMap<String, String> integrityCheck(Context context, String server,
			String companyCode, String id, Object extra) {
		if (id == null || id.isEmpty()) {
			return result("0xD4210001", "사번 또는 ID가 없습니다.");
		}

		// A debuggable build counts as tampered with.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			return result("0xD4210013", "앱 무결성이 손상되었습니다.");
		}
		// The MobileKeeper agent is installed when something handles its scheme.
		Intent keeper = new Intent(Intent.ACTION_VIEW, Uri.parse("mobilekeeper://"));
		if (context.getPackageManager().resolveActivity(keeper, 0) == null) {
			return result("0xD4210014", "MobileKeeper를 실행해 주세요.");
		}
		return result("0x00000000", "무결성 검사를 통과했습니다.");
	}

	private static HashMap<String, String> result(String code, String message) {
		HashMap<String, String> obj = new HashMap<String, String>();
		obj.put("Code", code);
		obj.put("Message", message);
		return obj;
	}
}
