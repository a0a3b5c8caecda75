/*
 * Launcher activity whose creation only starts MainActivity with an explicit intent. It does not
 * finish itself.
 */
package com.ralvolor.qianyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ThirdPartyEnter extends Activity
{
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);

	}
	public void CheckDllUpdate(){
	}
}
