/*
 * Builds the user-center screen. When a user is logged in it shows their avatar, name, level, type
 * and a score total fetched from the server; otherwise it shows a not-logged-in state and a login
 * prompt. Most rows read the cached userCenterUser when clicked: they open their activity for a
 * logged-in user and raise the login dialog otherwise. Logout runs as a chain: the button opens a
 * confirm dialog, doLogout makes the request on a worker thread, and the handler clears the user
 * back on the Looper thread. onCreateView must bind the views before onResume calls resetUserUI,
 * because resetUserUI writes straight into those view fields.
 */
package com.elriren.exing.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.NavBarActivity;
import com.elriren.exing.R;
import com.elriren.exing.activity.ScoreInfoActivity;
import com.elriren.exing.activity.parking.UserSetCarParkActivity;
import com.elriren.exing.activity.user.LoginModalActivity;
import com.elriren.exing.activity.user.UserSetActivity;
import com.elriren.exing.activity.user.discountcoupon.DiscountCouponActivity;
import com.elriren.exing.activity.user.message.MessageActivity;
import com.elriren.exing.activity.user.order.all.UserOrderActivity;
import com.elriren.exing.activity.user.order.goods.GoodsOrderAcitivity;
import com.elriren.exing.activity.user.order.travel.TravelOrderActivity;
import com.elriren.exing.activity.user.order.uncomment.UnCommentActivity;
import com.elriren.exing.activity.user.order.unpay.UnPayActivity;
import com.elriren.exing.activity.user.order.vip.ReceiveVIPActivity;
import com.elriren.exing.activity.user.passenger.PassengerActivity;
import com.elriren.exing.activity.user.userscore.ScoreActivity;
import com.elriren.exing.activity.user.userscore.UserScore;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;
import com.elriren.exing.tools.LoadingDialog;
import com.elriren.exing.tools.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterFragement extends Fragment{

    private CustomDialog.Builder mDialogBuilder;
    private SimpleDraweeView userIcon;
    private TextView text_username;
    private TextView userLevel;
    private TextView userType;
    private TextView tvUserScore;
    private LinearLayout userCenterUserType;
    private LinearLayout userCenterUserLevel;
    private LinearLayout userCenterUserJiFen;
    private Button logout;
    private LinearLayout personal_setting;
    private LinearLayout message_layout;
    private LinearLayout Layout_passenger;
    private LinearLayout layout_MyOrder;
    private LinearLayout layout_goods;
    private LinearLayout layout_adress;
    private LinearLayout layout_travel;
    private LinearLayout layout_park;
    private LinearLayout customer_service_layout;
    private LinearLayout layout_vip_receice;
    private LinearLayout layout_unPayOrder;
    private LinearLayout layout_unCommentOrder;
    private LinearLayout layout_discountCoupon;
    private ImageView image_score_info;
    /**
     * Cached copy of the global user, read by the click listeners when a row is tapped. It is
     * refreshed in onCreate, onCreateView and onResume, and the logout handler sets it to null.
     */
    private User userCenterUser;
    private static UserCenterFragement instance = null;
    private Context mContext;
    /**
     * Set only in onResume. The login dialog callbacks and the handler's toasts use it, so they
     * depend on onResume having run at least once.
     */
    private NavBarActivity mNav;
    
    /**
     * Lazily creates one shared fragment. The method is synchronized, so callers that race on the
     * first call still get the same object.
     */
    public static synchronized UserCenterFragement getInstance(){
    	if (null == instance) {
    		instance = new UserCenterFragement();
    	}
    	return instance;       
    }
    
    public void setContext(Context context){
    	this.mContext = context;
    }
    
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userCenterUser = Util.INSTANCE.getUser();
	}
    
    @Override
    public void onStart() {
            super.onStart();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        // The cast requires the host to be a NavBarActivity; any other host throws
        // ClassCastException here.
        mNav = (NavBarActivity) this.getActivity();
        int color = ContextCompat.getColor(mNav, R.color.colorPrimary);
        // Passing 0 clears all system UI visibility flags before the status bar is recoloured to
        // the primary colour.
        mNav.getWindow().getDecorView().setSystemUiVisibility(0);
        mNav.getWindow().setStatusBarColor(color);
        // Re-reads the global user on every resume, so returning from the login screen or a logout
        // brings both the cache and the header up to date.
        userCenterUser = Util.INSTANCE.getUser();
        resetUserUI();
    }
    
    /**
     * Reads the global user directly rather than the cache. With no user it blanks the header,
     * hides the type, level and score rows, and opens the login dialog. With a user it fills the
     * header and starts a score fetch. It must not run before setUIContent has bound the view
     * fields.
     */
    public void resetUserUI() {
		User user = Util.INSTANCE.getUser();
		if (user == null) {
			Uri uri = Uri.parse("");
			userIcon.setImageURI(uri);
			text_username.setText(getResources().getText(R.string.not_login));
			userCenterUserType.setVisibility(View.GONE);
			userCenterUserLevel.setVisibility(View.GONE);
			userCenterUserJiFen.setVisibility(View.GONE);
			//弹框提示登陆
			dialog2Login();
		} else {
			// The picture path is joined to the base with no separator, so it has to supply its
			// own leading slash.
			Uri uri = Uri.parse("https://api.service.example/web" + user.getPicture());
			userIcon.setImageURI(uri);
			// Shows the register name when it exists and falls back to the plain name only when
			// the register name is null.
			if (user.getRegisterName() == null) {
				text_username.setText(user.getName());
			} else {
				text_username.setText(user.getRegisterName());
			}
			userCenterUserType.setVisibility(View.VISIBLE);
			userCenterUserLevel.setVisibility(View.VISIBLE);
            userCenterUserJiFen.setVisibility(View.VISIBLE);
			userLevel.setText(user.getUserLevel());
			userType.setText(user.getUserType());
            // Creates a fresh task on each call, because an AsyncTask instance can be executed
            // only once.
            UserScoreAsyncTask userScoreAsyncTask = new UserScoreAsyncTask();
            userScoreAsyncTask.execute();
		}
    }

    /**
     * Builds a new dialog on each call and keeps the builder in mDialogBuilder. Confirming opens
     * the login activity; declining sends the user back to the tab with id navigation_1.
     */
    private void dialog2Login() {
    	mDialogBuilder = new CustomDialog.Builder(getActivity());
    	mDialogBuilder.setTitle("提示");
		mDialogBuilder.setMessage("您还未登录，是否现在去登陆？");
		mDialogBuilder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
	            		Intent intent = new Intent(mNav, LoginModalActivity.class);
	    				Bundle bundle = new Bundle();
	    				bundle.putSerializable("arg", "空");
	    				intent.putExtras(bundle);
	    				// The request goes through the host activity with code Constant.LOGIN, so
	    				// the login result reaches NavBarActivity rather than this fragment.
	    				mNav.startActivityForResult(intent, Constant.LOGIN);
					}
				});
		mDialogBuilder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
		                mNav.setFragmentIndex(R.id.navigation_1);
					}
				});
		mDialogBuilder.create().show();
    }
    
    /**
     * Asks for confirmation first. Only the positive button reaches doLogout; cancel just
     * dismisses the dialog.
     */
    private void dialog2Logout() {
    	mDialogBuilder = new CustomDialog.Builder(getActivity());
    	mDialogBuilder.setTitle("提示");
		mDialogBuilder.setMessage("确定退出登陆？");
		mDialogBuilder.setPositiveButton("退出登陆", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doLogout();
					}
				});
		mDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mDialogBuilder.create().show();
    }
    
    /**
     * Shows the loading dialog, then runs the logout request off the main thread, since Android
     * forbids network calls on the UI thread. The worker posts exactly one message to the handler,
     * which hides the dialog again.
     */
    private void doLogout(){
    	LoadingDialog.getInstance(getActivity()).showPD(
    			getString(R.string.loading_message));
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					// If no user is stored, this throws NullPointerException. The catch below
					// turns that into an ERROR message like any other failure.
					String token = Util.INSTANCE.getUser().getToken();
					dataMap.put("token", token);
					// The token travels in the URL path.
					ResponseObject result = HttpUtlis.getRequest(
							"https://api.service.example/web/logout/" + token, null);
					// On success the handler gets EXIT_LOGOUT. A server-side failure becomes
					// HTTP_UNSUCCESS, carrying the server's message in obj.
					if (result.isSuccess()) {
						Message msg = Message.obtain();
						msg.what = Constant.EXIT_LOGOUT;
						handler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = Constant.HTTP_UNSUCCESS;
						msg.obj = result.getMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = Message.obtain();
					// The handler's default branch shows a fixed toast and never reads this obj
					// text.
					msg.what = Constant.ERROR;
					msg.obj = "访问出错！";
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
    }
    
    
    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View messageLayout = inflater.inflate(R.layout.fragment_user_center,
				container, false);
		setUIContent(messageLayout);
		userCenterUser = Util.INSTANCE.getUser();
		// Only the type and score rows are made visible here; the level row keeps its layout
		// default until resetUserUI runs in onResume.
		if (userCenterUser != null) {
			userCenterUserType.setVisibility(View.VISIBLE);
			userCenterUserJiFen.setVisibility(View.VISIBLE);
		}
		return messageLayout;
	}
    
    /** 个人中心的一行：未登录时提示登陆，登录后打开 target。 */
    private LinearLayout bindUserRow(View messageLayout, int id, final Class<?> target) {
        LinearLayout row = (LinearLayout) messageLayout.findViewById(id);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    startActivity(new Intent(getActivity(), target));
                }
            }
        });
        return row;
    }

    /**
     * Looks up every view from the inflated layout, and each cast must match the element type in
     * fragment_user_center. Apart from the logout button and the score-info icon, every listener
     * here applies the same login check as bindUserRow.
     */
    private void setUIContent(View messageLayout){
        userIcon = (SimpleDraweeView) messageLayout.findViewById(R.id.userIcon);
		// Clears the avatar until resetUserUI loads the real picture.
		Uri uri = Uri.parse("");
		userIcon.setImageURI(uri);
		userCenterUserType = (LinearLayout) messageLayout.findViewById(R.id.userCenter_userType);
		userCenterUserLevel = (LinearLayout) messageLayout.findViewById(R.id.userCenter_userLevel);
        userCenterUserJiFen = (LinearLayout) messageLayout.findViewById(R.id.userCenter_userJiFen);
		userLevel = (TextView) messageLayout.findViewById(R.id.userLevel);
		userType = (TextView) messageLayout.findViewById(R.id.userType);
		tvUserScore = (TextView) messageLayout.findViewById(R.id.userScore);
		text_username = (TextView) messageLayout.findViewById(R.id.text_username);
		logout = (Button) messageLayout.findViewById(R.id.logout);
		// Logout is not login-gated. doLogout reads the stored user's token, and with no user that
		// read fails into the ERROR path.
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2Logout();
			}
		});
		personal_setting = (LinearLayout)
				messageLayout.findViewById(R.id.personal_setting);
		personal_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userCenterUser == null) {
		            text_username.setText(getResources().getText(R.string.not_login));
		            //弹框提示登陆
		            dialog2Login();
		        } else {

				Intent intent = new Intent(getActivity(), UserSetActivity.class);
				startActivity(intent);
			}
		}
		});
        message_layout = (LinearLayout) messageLayout.findViewById(R.id.message_layout);
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_MyOrder = (LinearLayout) messageLayout.findViewById(R.id.layout_MyOrder);
        layout_MyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    Intent intent = new Intent(getActivity(), UserOrderActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_unPayOrder = (LinearLayout) messageLayout.findViewById(R.id.un_pay_layout);
        layout_unPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    Intent intent = new Intent(getActivity(), UnPayActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_unCommentOrder = (LinearLayout) messageLayout.findViewById(R.id.un_comment_layout);
        layout_unCommentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    Intent intent = new Intent(getActivity(), UnCommentActivity.class);
                    startActivity(intent);
                }
            }
        });
        // These four rows use the shared helper; the remaining gated rows build the same check
        // inline.
        Layout_passenger = bindUserRow(messageLayout, R.id.layout_passenger, PassengerActivity.class);
        layout_goods = bindUserRow(messageLayout, R.id.layout_goods, GoodsOrderAcitivity.class);
        layout_travel = bindUserRow(messageLayout, R.id.layout_travel, TravelOrderActivity.class);
        layout_vip_receice = bindUserRow(messageLayout, R.id.layout_vip_receice, ReceiveVIPActivity.class);
        // The row with id layout_adress opens ScoreActivity.
        layout_adress = (LinearLayout) messageLayout.findViewById(R.id.layout_adress);
        layout_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterUser == null) {
                    text_username.setText(getResources().getText(R.string.not_login));
                    //弹框提示登陆
                    dialog2Login();
                } else {
                    Intent intent = new Intent(getActivity(), ScoreActivity.class);
                    startActivity(intent);
                }
            }
        });
        image_score_info = (ImageView) messageLayout.findViewById(R.id.image_score_info);
        // This icon is open without login. It hands Constant.ScoreInfo to the info screen under
        // the key infoString.
        image_score_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScoreInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("infoString", Constant.ScoreInfo);
                intent.putExtras(bundle);
                // Started through the fragment with code Constant.SCORE, so the result comes back
                // to this fragment, not to the host.
                startActivityForResult(intent, Constant.SCORE);
            }
        });
		layout_park = (LinearLayout) messageLayout.findViewById(R.id.layout_park);
		layout_park.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userCenterUser == null) {
		            text_username.setText(getResources().getText(R.string.not_login));
		            //弹框提示登陆
		            dialog2Login();
		        } else {
				Intent intent = new Intent(getActivity(), UserSetCarParkActivity.class);
				Bundle bundle = new Bundle();
				// canPay is false, so the parking screen receives the flag false from this entry
				// point. The result returns to this fragment under Constant.PARK_SPACE.
				bundle.putSerializable("canPay", false);
				intent.putExtras(bundle);
				startActivityForResult(intent, Constant.PARK_SPACE);
			}
		}
		});
		layout_discountCoupon = (LinearLayout) messageLayout.findViewById(R.id.discountCoupon);
		layout_discountCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userCenterUser == null) {
					text_username.setText(getResources().getText(R.string.not_login));
					//弹框提示登陆
					dialog2Login();
				} else {
					Intent intent = new Intent(getActivity(), DiscountCouponActivity.class);
					startActivity(intent);
				}
			}
		});
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * which is how the logout worker's results come back to that thread for UI work.
     */
    private Handler handler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                    // Runs before the switch, so every outcome, including unknown codes, dismisses
                    // the loading dialog.
                    LoadingDialog.getInstance(null).hidePD();
                    switch (msg.what) {
                    case Constant.EXIT_LOGOUT:
                            // Clears both the global user and the cache, so gated rows start
                            // prompting for login straight away.
                            Util.INSTANCE.setUser(null);
                            userCenterUser = null;
                            // The reply can arrive after the fragment is detached, when
                            // getResources inside resetUserUI would throw. The isAdded check skips
                            // the UI reset in that case.
                            if (isAdded()) resetUserUI();
                            break;
                    case Constant.HTTP_UNSUCCESS:
                            Toast.makeText(mNav, (String) msg.obj,
                                            Toast.LENGTH_SHORT).show();
                            break;
                    default:
                            Toast.makeText(mNav, "网络访问异常", Toast.LENGTH_SHORT).show();
                    }
            }
    };

    /**
     * 异步获取用户总积分
     */
    private class UserScoreAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a background thread and returns the raw response text. The user id is read at
         * run time, so a logout in the meantime makes the read throw; the catch then leaves the
         * result as the empty string.
         */
        @Override
        protected String doInBackground(String... params) {
            // Starting from the empty string means any failure returns "", and onPostExecute
            // treats that as no data.
            String result = "";
            try {
                result = HttpUtlis.getRequestList("https://api.service.example/web/user/userscore/" + Util.INSTANCE.getUser().getId(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        // 后台操作开始执行之前调用
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        // 当后台操作结束时，此方法将会被调用
        @Override
        protected void onPostExecute(String result) {
            UserScore userScore = new UserScore();
            // An empty or null result, a failed response or a non-String obj all leave the current
            // score text unchanged.
            if (result == null || result.length() <= 0) {

            } else {
                ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                if (responseObject != null && responseObject.isSuccess() && responseObject.getObj() instanceof String) {
                    userScore = JSON.parseObject((String) responseObject.getObj(), UserScore.class);
                    if (userScore != null) {
                        tvUserScore.setText(userScore.getScore()+ "");
                    }else {
                        // Only a nested parse that yields null resets the display to 0.
                        tvUserScore.setText("0");
                    }
                }
            }
        }
    }
}
