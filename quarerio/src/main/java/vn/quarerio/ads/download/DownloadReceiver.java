package vn.quarerio.ads.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.json.JSONObject;

import vn.quarerio.ads.net.Logger2;

class DownloadReceiver extends BroadcastReceiver {
	
	final Context context;
    final AdDownloader owner;
	
	DownloadReceiver(AdDownloader owner, Context context) {
		
		this.owner = owner;
	    this.context = context;
	}
	
	@Override
	public void onReceive(Context receiverContext, Intent intent) {

		boolean flag = AdDownloadBase.flag;
		Cursor cursor = null;
	
		done: {
			try {
				
				DownloadManager.Query query = new DownloadManager.Query();
	        	query.setFilterById(new long[] {owner.getDownloadId()});
	        	query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
	        	
	        	cursor = owner.getDownloadManager().query(query);
	        	
	        	if (!flag && null == cursor) {
	        		
	        		break done;
	        	}
	        	
	        	int index = cursor.getCount();
	        	
	        	if (!flag) {
	        		
	        		if (0 == index) {
	        			
	        			break done;
	        		}
	        		
	        		if (!cursor.moveToFirst()) {
	        			
	        			break done;
	        		}
	        		
	        		index = cursor.getColumnIndex(strings[5]);
	        	}
	        	
	        	int status = cursor.getInt(index);
	        	
	        	if (!flag) {
	        		
	        		if (DownloadManager.STATUS_SUCCESSFUL == status) {
	        			
	        			owner.handleDownloadSuccess();
	        			
	        			try {
	        				
	        				JSONObject savedObject = new JSONObject(owner.prefs.getString(strings[7], strings[4]));
	        				JSONObject record = new JSONObject();
	        				record.put(strings[6], System.currentTimeMillis());
	        				record.put(strings[3], owner.downloadSource.toString());
	        				record.put(strings[1], true);
	        				
	        				savedObject.put(Integer.toString(cursor.getString(cursor.getColumnIndex(strings[2])).hashCode()), record.toString());
	        				owner.prefs.edit().putString(strings[8], savedObject.toString()).commit();
	        				
	        				break done;
	        				
	        			} catch (Exception e) {
	        				
	        				Logger2.loge(e);
	        				
	        				if (!flag) {
	        					
	        					break done;
	        				}
	        			}
	        		}
	        		
	        		owner.downloadError = new Exception(cursor.getString(cursor.getColumnIndex(strings[0])));
	        	}
	        	
	        	owner.handleDownloadFailure();
				
	        } catch (Exception ignored) {
			}
		}

		if (cursor != null)
			cursor.close();
		context.unregisterReceiver(owner.getCompletionReceiver());
    }
	private static final String[] strings;

	// Decodes the obfuscated string table by XOR-ing each char with a repeating five-value key
	static {
		String[] encoded = new String[] {"", "", "", "", "", "", "", "", ""};
		String[] strArrays = new String[9];

		for (int currStrArrayIdx = 0; currStrArrayIdx < encoded.length; ++currStrArrayIdx) {
			char[] chars = encoded[currStrArrayIdx].toCharArray();
			int position = 0;

			while (position < chars.length) {
				char key;
				switch (position % 5) {
					case 0:
						key = '\u001c';
						break;

					case 1:
						key = '&';
						break;

					case 2:
						key = 'T';
						break;

					case 3:
						key = '\u0005';
						break;

					default:
						key = '&';
				}

				chars[position] = (char) (chars[position] ^ key);
				++position;
			}

			strArrays[currStrArrayIdx] = (new String(chars)).intern();
		}

		strings = strArrays;
	}

}
