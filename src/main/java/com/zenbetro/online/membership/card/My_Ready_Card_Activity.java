/*
 * Displays a saved card image whose path comes in the launching intent, lets the user delete that
 * file after a confirm dialog, and leaves through a full-screen ad. onCreate reads the "ImagePath"
 * and "isfrommain" extras, decodes the image into the view, and wires the back arrow and the
 * delete button. The back arrow and a finished delete both go through onBackPressed. That method
 * acts only when isfrommain is "0", which is the value Ready_Card_Activity sends.
 */
package com.zenbetro.online.membership.card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

public class My_Ready_Card_Activity extends AppCompatActivity
{
	Bundle extras;
	String isFromMain,path;
	ImageView img,leftarrow,delete;
	private 	InterstitialAd intertitial;

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_ready_card);

		intertitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
		intertitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) { }
			@Override
			public void onAdLoaded(Ad ad) { }
			@Override
			public void onAdClicked(Ad ad) { }
			@Override
			public void onLoggingImpression(Ad ad) { }
			@Override
			public void onInterstitialDismissed(Ad ad) {
				Intent i = new Intent(My_Ready_Card_Activity.this, Card_Maker_Activity.class);
				My_Ready_Card_Activity.this.startActivity(i);
				finish();
			}
			@Override
			public void onInterstitialDisplayed(Ad ad) { }
		});
		intertitial.loadAd();

		// Keeps the screen awake and hides the status bar while the card is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		leftarrow = this.findViewById(R.id.back);



		delete =  this.findViewById(R.id.delete);
		img =  this.findViewById(R.id.csrd_deleted);
		extras =  this.getIntent().getExtras();
		// The launching intent must carry extras, and the isfrommain value read here decides what
		// back does later.
		isFromMain = extras.getString("isfrommain");

		this.path = this.getIntent().getExtras().getString("ImagePath");
		try
		{
			img.setImageBitmap(BitmapFactory.decodeFile(this.path, new BitmapFactory.Options()));
		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), "Unable to Load Image", Toast.LENGTH_SHORT).show();
		}
		leftarrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				My_Ready_Card_Activity.this.onBackPressed();
			}
		});

		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( My_Ready_Card_Activity.this );
				alertDialogBuilder.setMessage("Sure to Delete ?");
				alertDialogBuilder.setPositiveButton( "YES",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1)
					{
						try
						{
							File myfile = new File( My_Ready_Card_Activity.this.path );
							myfile.delete();
							// After the delete, the path is rescanned and a scan broadcast is
							// sent, so the media store can drop its entry for the removed file.
							MediaScannerConnection.scanFile(My_Ready_Card_Activity.this.getApplicationContext(), new String[]{myfile.getAbsolutePath()}, null, null);
							My_Ready_Card_Activity.this.getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(myfile)));
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "Unable To delete Image", Toast.LENGTH_SHORT) .show();
						}
						// Runs after both success and failure, so the user leaves through the same
						// back logic either way.
						onBackPressed();
					}
				});

				alertDialogBuilder.setNegativeButton("NO",	new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,	int id)
					{
						dialog.cancel();
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}


	public void onBackPressed()
	{
		// For any value other than "0" this handler does nothing, so back keeps the user on this
		// screen.
		if (this.isFromMain.equals("0"))
		{
			if(intertitial.isAdLoaded()){
				intertitial.show();
			}
			else {
				this.startActivity(new Intent( My_Ready_Card_Activity.this, start.class));
				finish();
			}
		}
	}


	@Override
	public void onDestroy()
	{
		intertitial.destroy();
		super.onDestroy();}
}
