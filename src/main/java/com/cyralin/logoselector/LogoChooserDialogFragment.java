/*
 * Lets the user pick a boot logo from a gallery and write it to the device. findLogos pairs
 * thumbnails with full images from the logos string array. Selecting a gallery item starts a
 * LogoLoader that decodes the full image off the UI thread and hands it to LogoDrawable, the
 * background of the fragment's view. Pressing the set button sends message 1 to MyHandler on a
 * HandlerThread; selectLogo then copies the seldrawable resource to a file, draws it centered on a
 * black w by h bitmap and passes BGRA bytes to AtcLogo.writelogo. The class also holds BMP header
 * parsing and row resampling helpers that share the cur* fields and curIndex, and helpers that
 * read and write one NVRAM byte.
 */
package com.cyralin.logoselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ServiceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.autochips.logo.AtcLogo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Only an embedded instance builds a view; the host activity is finished when the dialog is
 * dismissed or after a logo is written successfully.
 */
@SuppressLint("NewApi")
public class LogoChooserDialogFragment extends DialogFragment
implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	private static final String TAG = "LogoChooserDialogFragment";
	// Used to save/restore state
	private static final String EMBEDDED_KEY = "com.cyralin.logoselector.LogoChooserDialogFragment.EMBEDDED_KEY";

	/** Context */
	private Context mContext;

	/** Logo gallery */
	private Gallery gallery = null;

	/** Target bits per pixel */
	private int bitCount = 32;
	/** Target logo width */
	private int w = 800;
	/** Target logo height */
	private int h = 480;

	/**
	 * Keeps a list of the thumbnail resource ids that will list all the
	 * available thumbnails to display in the selection UI.
	 */
	private ArrayList<Integer> mThumbs;

	/**
	 * Keeps a list of the Logo resource ids that correspond to the list
	 * of thumbnails, in the same order.
	 */
	private ArrayList<Integer> mImages;
	/**
	 * The image written to the device is taken from this array at the gallery position, while
	 * thumbnails and the preview come from mThumbs and mImages built from the logos array
	 * resource.
	 */
	private int[] seldrawable = {
			R.drawable.logo_android, R.drawable.logo_9, R.drawable.logo_12, R.drawable.logo_17,
			R.drawable.logo_5, R.drawable.logo_22, R.drawable.logo_7, R.drawable.logo_11,
			R.drawable.logo_26, R.drawable.logo_jeep, R.drawable.logo_baojun, R.drawable.logo_changan,
			R.drawable.logo_chuanqi, R.drawable.logo_dongfeng, R.drawable.logo_leinuo, R.drawable.logo_liebao,
			R.drawable.logo_lufeng, R.drawable.logo_qichen, R.drawable.logo_sanling, R.drawable.logo_wuling,
			R.drawable.logo_zhongtai, R.drawable.logo_airuize, R.drawable.logo_jianghuai, R.drawable.logo_yema,
			R.drawable.logo_1, R.drawable.logo_2,R.drawable.logo_3, R.drawable.logo_4, R.drawable.logo_6,
			R.drawable.logo_8, R.drawable.logo_10, R.drawable.logo_13, R.drawable.logo_14, R.drawable.logo_15,
			R.drawable.logo_16, R.drawable.logo_18, R.drawable.logo_19, R.drawable.logo_20, R.drawable.logo_21,
			R.drawable.logo_23, R.drawable.logo_24, R.drawable.logo_25, R.drawable.logo_27, R.drawable.logo_28, 
			R.drawable.logo_29
	};

	/**
	 * The currently selected Logo.
	 */
	private LogoDrawable mLogoDrawable;
	/**
	 * At most one preview decode is tracked; onPostExecute clears it once a decode delivers a
	 * bitmap.
	 */
	private LogoLoader mLoader;

	/**
	 * Whether the fragment is embedded in a layout; only then a view is created.
	 */
	private boolean mEmbedded;

	/** 
	 * Default constructor.
	 */
	public LogoChooserDialogFragment() {
		// Create an empty drawable
		mLogoDrawable = new LogoDrawable();
	}

	/**
	 * The fragment can be cancelled by back or an outside touch, which leads to onDismiss and
	 * finishes the activity.
	 */
	public static LogoChooserDialogFragment newInstance() {
		LogoChooserDialogFragment fragment = new LogoChooserDialogFragment();
		fragment.setCancelable(true);
		return fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved flag wins over isInLayout, so a recreated fragment keeps the mode it had before.
		if (savedInstanceState != null && savedInstanceState.containsKey(EMBEDDED_KEY)) {
			mEmbedded = savedInstanceState.getBoolean(EMBEDDED_KEY);
		} else {
			mEmbedded = isInLayout();
		}
		// getActivity is non-null only after attach, and setContext needs it because getResolution
		// asks the activity for the window service.
		setContext(getActivity());
	}

	public void setContext(Context context) {
		mContext = context;
		getResolution();
	}

	/**
	 * Only the width follows the display; the height is fixed at 600, so a 1024-pixel-wide screen
	 * gives a 1024 by 600 target.
	 */
	private void getResolution() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
		w = mDisplayMetrics.widthPixels;
		h = 600;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(EMBEDDED_KEY, mEmbedded);
	}

	private void cancelLoader() {
		// Uses the plain AsyncTask cancel, so unlike LogoLoader.cancel it does not ask
		// BitmapFactory to stop a running decode.
		if (mLoader != null && mLoader.getStatus() != LogoLoader.Status.FINISHED) {
			mLoader.cancel(true);
			mLoader = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		cancelLoader();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelLoader();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myHandler != null) {
			// Lets a set already queued finish, then ends the thread started in onCreateView.
			myHandler.getLooper().quitSafely();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Dismissing ends the whole host activity, not just this fragment.
		final Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only fills the thumbnail and image lists; no dialog object is returned.
		findLogos();
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView: mEmbedded = " + mEmbedded + ", container = " + container);
		// The lists are rebuilt on every view creation, so the adapter below always sees current
		// resources.
		findLogos();
		View view = null;
		if (mEmbedded) {      		
			view = inflater.inflate(R.layout.logo_chooser, container, false);
			view.setBackground(mLogoDrawable);
			
			// Set up the gallery used to select the logo
			gallery=view.findViewById(R.id.gallery);
			// Selection callbacks wait until a fling settles, so a preview decode is not started
			// for every item passing by.
			gallery.setCallbackDuringFling(false);
			gallery.setOnItemSelectedListener(this);
			gallery.setAdapter(new ImageAdapter(getActivity()));
			// Selecting the first item makes the gallery report it through onItemSelected, loading
			// the first preview.
			gallery.setSelection(0);
			
			// Writing the logo does file and device I/O, so it runs on this thread instead of the
			// UI thread; onDestroyView quits it.
			HandlerThread handlerThread = new HandlerThread("handler_thread");
	    	handlerThread.start();
	    	
	    	myHandler = new MyHandler(handlerThread.getLooper());
			
			final View setButton = view.findViewById(R.id.set);
			setButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled so a second tap cannot queue another write; selectLogo enables it
					// again only when the write fails.
					setButton.setEnabled(false);
					Toast.makeText(mContext, R.string.logo_set_start, Toast.LENGTH_SHORT).show();
					
					Message message = Message.obtain();
					message.what = 1;
		    		myHandler.sendMessage(message);
				}
			});
		}
		return view;
	}

	private MyHandler myHandler;
	/**
	 * Message 1 is the only handled code; it reads the gallery's current selection on the handler
	 * thread and writes that logo.
	 */
	class MyHandler extends Handler {
		public MyHandler() { }
	    public MyHandler(Looper looper) {
	        super(looper);
	    }
	    
	    @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				int position = gallery.getSelectedItemPosition();
				selectLogo(position);
				break;
			default:
				break;
			} // switch end
		}
	}
	
	/**
	 * Record id passed to the NvRAMAgent service for both reading and writing.
	 */
	private final int PRODUCT_INFO_LID = 35;
	/**
	 * Reads the whole record, replaces only the byte at offset 104 with the low 8 bits of
	 * logoindex and writes it back; any failure is printed and ignored.
	 */
	private void saveIndexToNvram(int logoindex) {
		try {
			IBinder binder = ServiceManager.getService("NvRAMAgent");
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] buff = agent.readFile(PRODUCT_INFO_LID);
			
			buff[104] = (byte) logoindex;
			
			Log.e(TAG, "saveIndexToNvram buff["+buff[104]+"]");
			
			agent.writeFile(PRODUCT_INFO_LID, buff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Save the current bitmap as a PNG on the sdcard */
    public void saveMyBitmap(String bitName)  throws IOException{
    	// Writes the fragment's current preview bitmap to the given name under /sdcard/Note as
    	// PNG; PNG is lossless, so the quality value 100 has no effect.
    	File f = new File("/sdcard/Note/"+bitName + ".png");
    	f.createNewFile();
    	FileOutputStream fOut = null;
    	try {
    		fOut = new FileOutputStream(f);
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	}
    	mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
    	try {
    		fOut.flush();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	try {
    		fOut.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Returns 0 when the service call fails; the byte is signed, so stored values above 127 come
	 * back negative.
	 */
	private int getLogoIndexFromNvram() {
		int logoindex = 0;
		try {
			
			IBinder binder = ServiceManager.getService("NvRAMAgent");
			NvRAMAgent agent = NvRAMAgent.Stub.asInterface(binder);
			byte[] buff = agent.readFile(PRODUCT_INFO_LID);
			
			logoindex = buff[104];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logoindex;
	}
	
	/**
	 * Copies the raw resource bytes unchanged and returns whether the copy succeeded. mkdirs
	 * returns false when the directory already exists, so its result is only logged.
	 */
	public boolean copyImage2Data(Integer PicID)
	{
		Log.d(TAG, "mythou copyImage2Data----->Enter PicID=" + PicID);
		try {  
			
			// The same path is read back by changeImageResolution2, so both must stay in step.
			String LogoFilePath = "/data/data/com.cyralin.logoselector/logo.bmp";
    		
    		File dir = new File("/data/data/com.cyralin.logoselector/");  
			 if(!dir.exists())  
			 {  
				 Log.d(TAG, "mythou copyImage2Data----->dir not exist");  
			 }  
			 boolean result = dir.mkdirs();
			 Log.d(TAG, "dir.mkdirs()----->result = " + result); 
			 
    		InputStream is = getResources().openRawResource(PicID); 
    		Log.d(TAG, "copyImage2Data----->InputStream open"); 
    		FileOutputStream fos = new FileOutputStream(LogoFilePath);//新的图片命名(用新的变量接受)并且在指定的路径里
    		// Copies in 8192-byte chunks until read reports no more data (-1 at end of stream).
    		byte []buffer = new byte[8192];  
    		for(int count=0; (count = is.read(buffer))>0; )  
    		{  
    		  fos.write(buffer, 0, count); //将数据写入到内部存储器  
    		}  
    		fos.close();  
    		is.close();  
    		return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads len bytes as a little-endian unsigned number: {0x36, 0x00, 0x00, 0x00} gives 0x36, and
	 * {0x20, 0x03} with len 2 gives 800.
	 */
	public int b2i(byte data[], int len) {
		int value = 0;
		int tmp;
		for (int i = len - 1; i >= 0; i--) {
			value <<= 8;
			tmp = data[i] & 0x000000FF;
			value |= tmp;
		}
		return value;
	}

	/**
	 * Inverse of b2i for 4 bytes: 0xF800 becomes {0x00, 0xF8, 0x00, 0x00}.
	 */
	public byte[] i2b(int num) {
		byte[] data = new byte[4];
		data[3] = (byte) (num >>> 24);// 取最高8位放到3下标
		data[2] = (byte) (num >>> 16);// 取次高8位放到2下标
		data[1] = (byte) (num >>> 8); // 取次低8位放到1下标
		data[0] = (byte) (num); // 取最低8位放到0下标
		return data;
	}

	/**1,4,8,16,24,32bits----->16,32bits**/
	private int curOffset;
	/**
	 * Header values of the source BMP, set by getFileHead2 and read by the resampling methods;
	 * curRawData receives the converted rows.
	 */
	private int curW;
	private int curH;
	private int curBitCount;
	private byte[] curRGBquad;
	private byte[] curRawData;
	private int curRawSize;
	/**
	 * Reads the standard BMP header fields: pixel data offset at 0x0A, width at 0x12, height right
	 * after it at 0x16, and bits per pixel at 0x1C.
	 */
	private void getFileHead2(RandomAccessFile inBuff) throws Exception {
		Log.e(TAG, "start getfilehead--------------------");
		byte[] off = new byte[4];
		inBuff.seek(0x0a);
		inBuff.read(off);
		curOffset = b2i(off, 4);
		inBuff.seek(0x12);
		inBuff.read(off);
		curW = b2i(off, 4);
		Log.i(TAG, "curW = " + curW);
		inBuff.read(off);
		curH = b2i(off, 4);
		Log.i(TAG, "curH = " + curH);
		inBuff.seek(0x1c);
		inBuff.read(off);
		// Bits per pixel is a 2-byte field, so only the first two bytes read are used.
		curBitCount = (short) b2i(off, 2);

		//store the RGBquad
		if (curOffset != 0x36) {
			// Get RGB quad message
			curRGBquad = new byte[(int) (Math.pow(2, curBitCount) * 4)];
			// A pixel offset other than 0x36 (14-byte file header plus 40-byte info header) is
			// taken to mean a palette follows; it holds 2^bits four-byte entries, so an 8-bit
			// image gives 1024 bytes.
			inBuff.seek(0x36);
			inBuff.read(curRGBquad);
		}
	}

	/**
	 * Bit position inside the current source byte for 1- and 4-bit images; 0 means a new byte
	 * starts.
	 */
	private int curIndex;
	/**
	 * Reads one source pixel at byte position index and converts it to the target depth: ct is 2
	 * for 16-bit RGB565 output or 4 for 32-bit B, G, R, X output, following bitCount.
	 */
	private byte[] getPixValue(RandomAccessFile inBuff, long index) throws Exception {
		int ct = bitCount / 8;
		byte[] pixleBuff = new byte[ct];
		byte[] off = new byte[4];
		inBuff.seek(index);
		switch (curBitCount) {
			case 1:
			{
				int address;
				byte[] addr1 = new byte[1];
				inBuff.read(addr1);
				// Picks bit (7 - curIndex), so the leftmost pixel is the high bit; byte 0x80 at
				// curIndex 0 gives palette index 1, address 4.
				address = ((addr1[0] >> (7 - curIndex)) & 0x01) * 4;
				switch (ct) {
					case 2:
					{
						int buffInt[] = { curRGBquad[address] & 0xff,
										curRGBquad[address + 1] & 0xff,
										curRGBquad[address + 2] & 0xff };
						// Packs the palette's B, G, R bytes into RGB565: pure red (R 255) gives 31
						// << 11 = 0xF800, stored low byte first as 0x00, 0xF8.
						int temp = ((buffInt[2] >> 3) << 11)
								| ((buffInt[1] >> 2) << 5) | ((buffInt[0] >> 3) << 0);
						off = i2b(temp);
						pixleBuff[0] = off[0];
						pixleBuff[1] = off[1];
						break;
					}
					case 4:
					{
						pixleBuff[0] = curRGBquad[address];
						pixleBuff[1] = curRGBquad[address + 1];
						pixleBuff[2] = curRGBquad[address + 2];
						pixleBuff[3] = 0x00;
						break;
					}
					default:
							break;
				}
				curIndex = (curIndex + 1) % 8;
				break;
            }
			case 4:
            {
				int address;
				byte[] addr4 = new byte[1];
				inBuff.read(addr4);
				// curIndex 0 takes the high nibble, 4 the low one: byte 0x3A gives palette index 3
				// (address 12), then index 10 (address 40).
				address = ((addr4[0] >> (4 - curIndex)) & 0x0f) * 4;
				switch (ct) {
				case 2:
					int buffInt[] = { curRGBquad[address] & 0xff,
							curRGBquad[address + 1] & 0xff,
							curRGBquad[address + 2] & 0xff };
					int temp = ((buffInt[2] >> 3) << 11)
							| ((buffInt[1] >> 2) << 5) | ((buffInt[0] >> 3) << 0);
					off = i2b(temp);
					pixleBuff[0] = off[0];
					pixleBuff[1] = off[1];
					break;
				case 4:
					pixleBuff[0] = curRGBquad[address];
					pixleBuff[1] = curRGBquad[address + 1];
					pixleBuff[2] = curRGBquad[address + 2];
					pixleBuff[3] = 0x00;
					break;
				default:
				}
				curIndex = (curIndex + 4) % 8;
				break;
            }
			case 8:
            {
				int address;
				byte[] addr = new byte[1];
				inBuff.read(addr);
				// Each 8-bit value is a direct palette index, multiplied by 4 to reach its entry.
				address = b2i(addr, 1) * 4;
				switch (ct) {
				case 2:
					int buffInt[] = { curRGBquad[address] & 0xff,
							curRGBquad[address + 1] & 0xff,
							curRGBquad[address + 2] & 0xff };
					int temp = ((buffInt[2] >> 3) << 11)
							| ((buffInt[1] >> 2) << 5) | ((buffInt[0] >> 3) << 0);
					off = i2b(temp);
					pixleBuff[0] = off[0];
					pixleBuff[1] = off[1];
					break;
				case 4:
					pixleBuff[0] = curRGBquad[address];
					pixleBuff[1] = curRGBquad[address + 1];
					pixleBuff[2] = curRGBquad[address + 2];
					pixleBuff[3] = 0x00;
					break;
				default:
				}
				break;
            }
			case 16:
            {
				byte[] buff16 = new byte[2];
				inBuff.read(buff16);
				switch (ct) {
				case 2:
					pixleBuff[0] = buff16[0];
					pixleBuff[1] = buff16[1];
					break;
				case 4:
					int temp = b2i(buff16, 2);
						// Widens RGB565 to 8 bits per channel and fills the low bits with ones:
						// 0xF800 becomes 0x07, 0x03, 0xFF, so black becomes 0x07, 0x03, 0x07, not
						// 0.
						pixleBuff[0] = (byte) (((temp & (0x1F)) << 3) | 0x07);
						pixleBuff[1] = (byte) (((temp & (0x7E0)) >> 3) | 0x03);
						pixleBuff[2] = (byte) (((temp & (0xF800)) >> 8) | 0x07);
						pixleBuff[3] = 0x00;
					break;
				default:
				}
				break;
            }
			case 24:
            {
				byte[] buff = new byte[3];
				inBuff.read(buff);
				switch (ct) {
				case 2:
					int buffInt[] = { buff[0] & 0xff,
							buff[1] & 0xff, buff[2] & 0xff };
					int temp = ((buffInt[2] >> 3) << 11)
							+ ((buffInt[1] >> 3) << 5) + ((buffInt[0] >> 3) << 0);
					off = i2b(temp);
					pixleBuff[0] = off[0];
					pixleBuff[1] = off[1];
					break;
				case 4:
					// BMP stores 24-bit pixels as B, G, R, so the bytes are kept in order and the
					// fourth byte is set to 0.
					pixleBuff[0] = buff[0];
					pixleBuff[1] = buff[1];
					pixleBuff[2] = buff[2];
					pixleBuff[3] = 0x00;
					break;
				default:
				}
			break;
			}
			case 32:
            {
				byte[] buff32 = new byte[4];
				inBuff.read(buff32);
				switch (ct) {
				case 2:
					int buffInt[] = { buff32[0] & 0xff,
							buff32[1] & 0xff, buff32[2] & 0xff };
					int temp = ((buffInt[2] >> 3) << 11)
							| ((buffInt[1] >> 2) << 5) | ((buffInt[0] >> 3) << 0);
					off = i2b(temp);
					pixleBuff[0] = off[0];
					pixleBuff[1] = off[1];
					break;
				case 4:
					pixleBuff[0] = buff32[0];
					pixleBuff[1] = buff32[1];
					pixleBuff[2] = buff32[2];
					pixleBuff[3] = buff32[3];
					break;
				default:
				}
			break;
            }
			default:
				break;
		}
		return pixleBuff;
	}

	/**
	 * Shrinks one source row to w target pixels by skipping source pixels, returning a row of (w +
	 * delta) * ct bytes; padding bytes stay at their initial zero.
	 */
	private byte[] deletePixle(RandomAccessFile inBuff, long index) throws Exception {
		int i, m, n, bt, ct, delta, num, rem, temp, tolerant;
		long idx;
		ct = bitCount / 8;
		bt = curBitCount / 8;
		if ((curBitCount == 4) || (curBitCount == 1))
			bt = 1;
		// Pads the target row to a multiple of 4 bytes: w 801 with ct 2 is 1602 bytes, leaving
		// delta 2.
		delta = (4 - (w * ct) % 4) % 4;
		byte[] line = new byte[(w + delta) * ct];
		curIndex = 0;
		n = 0;
		tolerant = 0;
		idx = index;
		for (i = 0; i < w; i++) {
			byte[] pixleBuff = getPixValue(inBuff, idx);
			for (m = 0; m < ct; m++) {
				line[n++] = pixleBuff[m];
			}
			// num extra source pixels are skipped after each output pixel, and rem of them are
			// spread across the row by the tolerant countdown: curW 1024 to w 800 gives num 0, rem
			// 224 and a countdown starting at 800 / 224 = 3.
			num = curW / w - 1;
			rem = curW % w;
			if (curIndex == 0) {
				idx += curBitCount * num / 8;
				curIndex = curBitCount * num % 8;
			}
			if (rem != 0) {
				// When the countdown runs out, one more source pixel is skipped and the count
				// restarts; temp (800 % 224 = 128) adds a step on every sixth i up to 768 to
				// spread the remaining skips.
				if (tolerant == 0) {
					tolerant = w / rem;

					curIndex = (curIndex + curBitCount) % 8;
					if (curIndex == 0)
						idx += bt;
				}
				temp = w % rem;
				if (temp != 0) {
					num = w / temp;
					if ((i % num == 0) && (i <= num * temp))
						tolerant++;
				}
				tolerant--;
			}
			curIndex = (curIndex + curBitCount) % 8;
			if (curIndex == 0) {
				idx += bt;
			}
		}
		return line;
	}

	/**
	 * Widens one source row to w pixels by repeating source pixels, then fills the row padding
	 * with 0xff.
	 */
	private byte[] insertPixle(RandomAccessFile inBuff, long index) throws Exception {
		int i, m, n, bt, ct, delta, num, rem, temp, tolerant, sum;
		ct = bitCount / 8;
		byte[] pixleBuff;
		bt = curBitCount / 8;
		if ((curBitCount == 4) || (curBitCount == 1))
			bt = 1;
		delta = (4 - (w * ct) % 4) % 4;
		byte[] line = new byte[(w + delta) * ct];
		curIndex = 0;
		n = 0;
		tolerant = 0;
		inBuff.seek(index);
		i = 0;
		while (i < curW) {
			if ((curBitCount == 4) || (curBitCount == 1)) {
				// For 1- and 4-bit rows, sum is the pixel number built from byte i and curIndex;
				// stopping at curW ignores the filler bits at the end of the row.
				sum = 8 / curBitCount * i + curIndex / curBitCount;
				if (sum >= curW)
					break;
			}
			pixleBuff = getPixValue(inBuff, i * bt + index);
			// Each source pixel is written num times, plus once more when the countdown runs out:
			// curW 640 to w 800 gives num 1, rem 160 and a restart value of 640 / 160 = 4, so
			// every fourth pixel is doubled and 640 + 160 = 800.
			num = w / curW;
			rem = w % curW;
			while (num != 0) {
				for (m = 0; m < ct; m++) {
					line[n++] = pixleBuff[m];
				}
				num--;
			}
			if (rem != 0) {
				if (tolerant == 0) {
					tolerant = curW / rem;
					for (m = 0; m < ct; m++) {
						line[n++] = pixleBuff[m];
					}
				}

				temp = curW % rem;
				if (temp != 0) {
					num = curW / temp;
					if ((curBitCount == 4) || (curBitCount == 1)) {
						sum = 8 / curBitCount * i + curIndex / curBitCount;
						if ((sum % num == 0) && (sum <= num * temp))
							tolerant++;
					} else {
						if ((i % num == 0) && (i <= num * temp))
							tolerant++;
					}
				}
				tolerant--;
			}
			// Advance to the next source byte once all its pixels are read
			if (curIndex == 0)
			{
				i++;
			}
		}
		if (delta != 0) {
			while (delta != 0) {
				line[n++] = (byte) 0xff;
				delta--;
			}
		}
		return line;
	}

	/**
	 * Picks widening, shrinking or a one-to-one copy by comparing the source width with w; only
	 * the copy path reads pixels at i * bt + index itself.
	 */
	private byte[] getLine(RandomAccessFile inBuff, long index) throws Exception {
		int i, m, n, bt, ct, delta;
		bt = curBitCount / 8;
		ct = bitCount / 8;
		delta = (4 - (w * ct) % 4) % 4;
		byte[] line = new byte[(w + delta) * ct];
		if (curW < w) {
			line = insertPixle(inBuff, index);
		} else if (curW > w) {
			line = deletePixle(inBuff, index);
		} else {
			n = 0;
			for (i = 0; i < w; i++) {
				byte[] pixleBuff = getPixValue(inBuff, i * bt + index);
				for (m = 0; m < ct; m++) {
					line[n++] = pixleBuff[m];
				}
			}
			if (delta !=0) {
				while (delta != 0) {
					line[n++] = (byte) 0xff;
					delta--;
				}
			}
		}
		return line;
	}

	/**
	 * Builds curRawData as h target rows of sum bytes, resampling rows vertically the same way the
	 * row helpers do horizontally; index walks the source rows from curOffset.
	 */
	private void writeFileRawData2(RandomAccessFile inBuff) throws Exception {
		int i, n, index, bt, ct, curDelta, delta, j, num, rem, temp, tolerant, sum, cnt;
		bt = curBitCount / 8;
		ct = bitCount / 8;
		// Source rows are padded to 4 bytes: 799 pixels at 3 bytes is 2397 bytes, so curDelta is
		// 3.
		curDelta = (4 - (curW * bt) % 4) % 4;
		index = curOffset;
		tolerant = 0;
		delta = (4 - (w * ct) % 4) % 4;
		sum = (w + delta) * ct;
		curRawSize = h * sum;
		curRawData = new byte[curRawSize];
		// The first source row read is stored in the last target row and n moves up by one row
		// each time, so row order is reversed.
		n = curRawSize - sum;
		Log.d(TAG, "writeFileRawData2 start" + w + "  " + delta + "  " + h
				+ "  " + curRawSize);
		for (i = 1; i <= curH; i++) {
			byte[] line = getLine(inBuff, index);

			if (curH > h) {
				// Shrinking skips num source rows after each stored one, plus one more when the
				// countdown runs out; cnt counts the source rows consumed so index moves past all
				// of them.
				num = curH / h - 1;
				rem = curH % h;
				for (j = 0; j < sum; j++) {
					curRawData[n + j] = line[j];
				}
				n -= sum;
				i += num;
				cnt = num;
				if (rem != 0) {
					if (tolerant == 0) {
						tolerant = h / rem;
						i++;
						cnt++;
					}

					temp = h % rem;
					if (temp != 0) {
						num = h / temp;
						if ((j % num == 0) && (j <= num * temp))
							tolerant++;
					}
					tolerant--;
				}
				cnt++;
				if (curBitCount == 1) {
					// Source row strides: a 1-bit row of 800 pixels is 100 bytes, a 4-bit one 400
					// bytes, both rounded up to a multiple of 4.
					index += (((curW + 7) / 8 + 3) / 4 * 4) * cnt;
				} else if (curBitCount == 4) {
					index += (((curW + 1) / 2 + 3) / 4 * 4) * cnt;
				} else {
					index += (curW * bt + curDelta) * cnt;
				}
			} else if (curH < h) {
				// Enlarging stores each row num times plus once more when the countdown runs out:
				// curH 480 to h 600 gives num 1, rem 120 and a restart value of 4, so every fourth
				// row is doubled.
				num = h / curH;
				rem = h % curH;
				while (num != 0) {
					for (j = 0; j < sum; j++) {
						curRawData[n + j] = line[j];
					}
					n -= sum;
					num--;
				}
				if (rem != 0) {
					if (tolerant == 0) {
						for (j = 0; j < sum; j++) {
							curRawData[n + j] = line[j];
						}
						n -= sum;
						tolerant = curH / rem;
					}
					temp = curH % rem;
					if (temp != 0) {
						num = curH / temp;
						if (curH % temp == 0)
							num--;
						if (i % num == 0 && i <= num * temp)
							tolerant++;
					}
					tolerant--;
				}
				Log.e(TAG, "here1:" + curBitCount);
				if (curBitCount == 1) {
					index += (((curW + 7) / 8 + 3) / 4 * 4);
				} else if (curBitCount == 4) {
					index += (((curW + 1) / 2 + 3) / 4 * 4);
				} else {
					index += (curW * bt + curDelta);
				}
			} else {
				// Equal heights copy each row once and step one source row.
				for (j = 0; j < sum; j++) {
					curRawData[n + j] = line[j];
				}
				n -= sum;
				if (curBitCount == 1) {
					index += (((curW + 7) / 8 + 3) / 4 * 4);
				} else if (curBitCount == 4) {
					index += (((curW + 1) / 2 + 3) / 4 * 4);
				} else {
					index += (curW * bt + curDelta);
				}
			}
		}
		Log.d(TAG, "writeFileRawData2 end");
	}

	 /**
	  * Draws the decoded file at its native size, centered on a black w by h ARGB_8888 bitmap; a
	  * larger image is cropped at the edges, and a failed decode leaves the logo plain black.
	  */
	 private Bitmap  createLogo(String path, int w, int h){
		Bitmap  bitmap = BitmapFactory.decodeFile(path);
		Paint paint = new Paint();
		Bitmap logo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(logo);
		//填充黑色背景
		canvas.drawColor(Color.BLACK);
		//居中绘制图片
		if(bitmap != null){
			
			// Offsets may be negative: an 800-pixel-wide image on a 1024-pixel logo starts at 112,
			// on a 600-pixel logo at -100.
			float sw = (w - bitmap.getWidth()) / 2f;
			float sh = (h - bitmap.getHeight()) / 2f;
			canvas.drawBitmap(bitmap, sw, sh, paint);
		}
		return logo;
	}
	 
	/**
	 * Returns false when the copy, the drawing or the write throws, which makes selectLogo keep
	 * the dialog open.
	 */
	private boolean changeImageResolution2(int sourceid) {
		if (!copyImage2Data(sourceid)) {
			return false;
		}
		String inFile = "/data/data/com.cyralin.logoselector/logo.bmp";
		try {
			Log.e("TAG", inFile);
			
			Bitmap logo = createLogo(inFile, w, h);
			// One int per pixel in, four bytes per pixel out, so bytes has exactly w * h * 4
			// entries.
			int[] pixel = new int[w * h];
			byte[] bytes = new byte[(w * 4) * h];
			
			logo.getPixels(pixel, 0, w, 0, 0, w, h);
	        for (int i = 0; i < pixel.length; i++) {
	        	// Each ARGB int becomes B, G, R, then alpha forced to 0xff: 0x00336699 gives 0x99,
	        	// 0x66, 0x33, 0xFF.
	        	bytes[i*4 + 3] = (byte)0xff;
	        	bytes[i*4 + 2] = (byte)((pixel[i] >> 16) & 0xff);
	        	bytes[i*4 + 1] = (byte)((pixel[i] >> 8) & 0xff);
	        	bytes[i*4 + 0] = (byte)(pixel[i] & 0xff);
	        }
	        // The full buffer from offset 0 is handed over in one call.
	        AtcLogo.writelogo(bytes, 0, bytes.length);
	        Toast.makeText(mContext, R.string.logo_set_end, Toast.LENGTH_SHORT).show();
	        return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@SuppressLint("NewApi")
	private void selectLogo(int position){
		Log.e(TAG, "position = " + position);
		if (!changeImageResolution2(seldrawable[position])) {
			// Nothing was written: stay open and enable the set button again for another try.
			final View view = getView();
			if (view != null) {
				// Views may only be changed on the UI thread, so re-enabling the button is posted
				// to the view.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.findViewById(R.id.set).setEnabled(true);
					}
				});
			}
			return;
		}
		final Activity activity = getActivity();
		if (activity != null) {
			// Notify the context that a logo was selected
			activity.setResult(Activity.RESULT_OK);
			// Ends the picker right after a successful write; onDismiss is not part of this path.
			activity.finish();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Any unfinished decode is stopped with LogoLoader.cancel, which also asks BitmapFactory
		// to abort.
		if (mLoader != null && mLoader.getStatus() != LogoLoader.Status.FINISHED) {
			mLoader.cancel();
		}
		// Starts a decode for the newly selected position; the result replaces the background only
		// if it is not cancelled first.
		mLoader = (LogoLoader) new LogoLoader().execute(position); 
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
		
	}
	
	// -----------logo start---------------
	private void findLogos() {
		// Starts both lists empty and fills them together, so a thumbnail and its image share one
		// index.
		mThumbs = new ArrayList<Integer>(24);
		mImages = new ArrayList<Integer>(24);

		// Get all resources
		final Resources resources = getResources();
		final String packageName = resources.getResourcePackageName(R.array.logos);

		// Get the logo
		addLogos(resources, packageName, R.array.logos);

	}

	private void addLogos(Resources resources, String packageName, int list) {
		final String[] logos = resources.getStringArray(list);
		for (String logo : logos) {
			// getIdentifier returns 0 for a missing resource, so a name is kept only when both it
			// and its name_small drawable exist.
			int res = resources.getIdentifier(logo, "drawable", packageName);
			if (res != 0) {
				final int thumbRes = resources.getIdentifier(logo + "_small",
						"drawable", packageName);

				if (thumbRes != 0) {
					mThumbs.add(thumbRes);
					mImages.add(res);
				}
			}
		}
	} 
	
	/**
	 * Preview bitmap currently shown, owned by the fragment and recycled when a newer one arrives.
	 */
	private Bitmap mBitmap = null;
	/** A drawable that can draw LogoBitmap. */
	static class LogoDrawable extends Drawable {
		Bitmap mBitmap;
		int mIntrinsicWidth;
		int mIntrinsicHeight;
		
		/**
		 * Passing null keeps the old intrinsic sizes, but draw then draws nothing because it
		 * checks mBitmap first.
		 */
		void setBitmap(Bitmap bitmap) {
			mBitmap = bitmap;
			if (mBitmap != null) {
				mIntrinsicWidth = mBitmap.getWidth();
				mIntrinsicHeight = mBitmap.getHeight();
			}
		}

		@Override
		public void draw(Canvas canvas) {
			// If the canvas is larger than the bitmap in either direction, the bitmap is scaled by
			// the larger ratio so it covers the canvas, otherwise drawn at its own size, centered
			// either way.
			if (mBitmap != null) {
				// Draw the bitmap scaled.
				int width = canvas.getWidth();
				int height = canvas.getHeight();
				float scalex = (float) width / mIntrinsicWidth;
				float scaley = (float) height / mIntrinsicHeight;
				// A 400 by 300 bitmap on an 800 by 480 canvas gives ratios 2 and 1.6, so it is
				// drawn at 800 by 600 with y = (480 - 600) / 2 = -60.
				boolean imageIsBigger = scalex > 1 || scaley > 1;
				// Scale linearly.
				if (imageIsBigger) {
					float scale = scalex > scaley ? scalex : scaley;
					width = (int) (mIntrinsicWidth * scale);
					height = (int) (mIntrinsicHeight * scale);
				} else {
					width = mIntrinsicWidth;
					height = mIntrinsicHeight;
				}
				int x = (canvas.getWidth() - width) / 2;
				int y = (canvas.getHeight() - height) / 2;
				if (imageIsBigger) { // upscaled images get filtered
					// A scaled copy is made for each draw and recycled right after drawing it.
					Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					canvas.drawBitmap(bitmap, x, y, null);
					bitmap.recycle();
				} else {
					canvas.drawBitmap(mBitmap, x, y, null);
				}				
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			// Reported opaque, so views behind this background need not be drawn.
			return PixelFormat.OPAQUE;
		}
	}
	
	/**
	 * Decodes one full-size image from mImages for the position passed to execute and installs it
	 * as the preview.
	 */
	class LogoLoader extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options mOptions;

		LogoLoader() {
			mOptions = new BitmapFactory.Options();
			// Decodes at 8 bits per channel without dithering.
			mOptions.inDither = false;
			mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		
		@Override
		protected Bitmap doInBackground(Integer... params) {
			Bitmap b = null;
			// A cancelled task or a fragment no longer added returns null, which onPostExecute
			// ignores.
			if (!isCancelled() && LogoChooserDialogFragment.this.isAdded()) {
				try {
					b = BitmapFactory.decodeResource(getResources(),
							mImages.get(params[0]), mOptions);
				} catch (java.lang.OutOfMemoryError e) {
					// Running out of memory leaves b null, so no preview is shown for this item.
					assert b == null;
				}
				return b;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b != null) {
				// Bitmaps from a cancelled task are recycled right away instead of shown.
				if (isCancelled() || mOptions.mCancel) {
					b.recycle();
					return;
				}

				// The old bitmap is recycled before the new one is kept, so only one preview
				// bitmap is held.
				if (mBitmap != null) {
					// Don't hold on to the old bitmap --- that will cause
					// our heap size
					// to grow.
					mBitmap.recycle();
				}
				
				// With no view there is nothing to redraw, so the preview state is cleared
				// instead.
				final View v = LogoChooserDialogFragment.this.getView();
				if (v != null) {
					mBitmap = b;
					mLogoDrawable.setBitmap(b);
					v.postInvalidate();
				} else {
					mBitmap = null;
					mLogoDrawable.setBitmap(null);
				}
				
				// Cleared only when a bitmap arrived; a null result leaves mLoader set until the
				// next selection replaces it.
				mLoader = null;
			}
		}
		
		/**
		 * requestCancelDecode lets a decode already in progress stop early, before the AsyncTask
		 * itself is cancelled.
		 */
		void cancel() {
			mOptions.requestCancelDecode();
			super.cancel(true);
		}
	}
	
	private class ImageAdapter extends BaseAdapter implements ListAdapter, SpinnerAdapter {
		/**
		 * Shows one thumbnail per entry of mThumbs, using the activity's inflater.
		 */
		ImageAdapter(Activity c) {
			mLayoutInflater = c.getLayoutInflater();
		}

		public int getCount() {
			return mThumbs.size();
		}

		public Object getItem(int i) {
			// Position serves as both item and id, which is what the gallery passes to
			// onItemSelected.
			return i;
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View convertView, ViewGroup parent) {
			final View view;
			// Reuses the recycled view when the gallery offers one, inflating logo_item only
			// otherwise.
			if (convertView == null) {
				view = mLayoutInflater.inflate(R.layout.logo_item, parent,
						false);
			} else {
				view = convertView;
			}

			final ImageView image = view.findViewById(R.id.logo_image);
			final int thumbRes = mThumbs.get(i);
			image.setImageResource(thumbRes);
			Drawable thumbDrawable = image.getDrawable();
			if (thumbDrawable != null) {
				// A drawable is missing only when the thumbnail failed to decode; that case is
				// logged.
				thumbDrawable.setDither(true);
			} else {
				Log.e(TAG, "Error decoding thumbnail resId=" + thumbRes
						+ " for Logo #" + i);
			}
			return view;
		}

		private LayoutInflater mLayoutInflater;
	}
	// -----------logo end-----------------
}
