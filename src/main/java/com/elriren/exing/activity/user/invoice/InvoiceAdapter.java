/*
 * Backs a ListView of invoice headers, showing each entry's title and type, plus a delete icon
 * while the edit flag is set. Tapping that icon opens a confirmation dialog, and confirming starts
 * a worker thread that calls the delete endpoint with the entry's id. The thread reports to a
 * Handler, which on success removes the row at the captured index and refreshes the list, and
 * otherwise shows a toast. setList must be called before the adapter is attached, because getCount
 * reads the list's size.
 */
package com.elriren.exing.activity.user.invoice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elriren.exing.R;
import com.elriren.exing.model.ResponseObject;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.CustomDialog;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter{

	private List<InvoiceDTO> list;
	/**
	 * While true, getView shows and wires each row's delete icon; the owning screen flips this and
	 * calls notifyDataSetChanged so rows already on screen rebind.
	 */
	private boolean flag_edit=false;
	
	public boolean isFlag_edit() {
		return flag_edit;
	}

	public void setFlag_edit(boolean flag_edit) {
		this.flag_edit = flag_edit;
	}

	
	public InvoiceAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Kept in the row's tag so a recycled row skips findViewById; getView looks up only name,
	 * identifyNum and del_invoice, so the other fields stay null.
	 */
	static class ViewHolder {
		TextView name;
		TextView identifyNum;
		TextView bankName;
		TextView adress;
		TextView PhoneNum;
		TextView bankNum;
		ImageView del_invoice;
	}

	public List<InvoiceDTO> getList() {
		return list;
	}

	public void setList(List<InvoiceDTO> list) {
		this.list = list;
	}

	private Context context;

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public Object getItem(int i) {
		return getList().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids shift after a row is removed.
		return i;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup arg2) {
		 final ViewHolder viewHolder;
		if (view == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			// attachToRoot is false because ListView adds the returned row to itself.
			view = mInflater.inflate(R.layout.item_invoice, arg2,false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(R.id.invoice_name);
			viewHolder.identifyNum = (TextView) view.findViewById(R.id.invoice_identiyNum);
			
			viewHolder.del_invoice=(ImageView) view.findViewById(R.id.del_invoice);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (getList() != null && getList().size() > 0) {
			viewHolder.name.setText(getList().get(i).getTitle());
			viewHolder.identifyNum.setText(getList().get(i).getType());
			final int  j=i;
			if(isFlag_edit()){
				viewHolder.del_invoice.setVisibility(View.VISIBLE);
				// The listener is set again on every bind, so a recycled row deletes its current
				// position rather than the one it was first built for.
				viewHolder.del_invoice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2Delete(j);
					}
				});
			}else{
				// Hiding is needed on every bind because a recycled row may still show the icon
				// from edit mode.
				viewHolder.del_invoice.setVisibility(View.GONE);
			}
		}
		 
		return view;
	}
	
	private CustomDialog.Builder mDialogBuilder;
	
	/**
	 * Only the positive button goes on to doDelInvoice with the same index; the negative button
	 * just dismisses.
	 */
	private void dialog2Delete(final int index) {
		mDialogBuilder = new CustomDialog.Builder(context);
		mDialogBuilder.setTitle("提示");
		mDialogBuilder.setMessage("确定要删除发票抬头？");
		mDialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doDelInvoice(index);
			}
		});
		mDialogBuilder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mDialogBuilder.create().show();
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so results
	 * from the worker thread are handled there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				// arg1 is the index captured at tap time; for example, deleting index 1 of three
				// rows leaves the former index 2 at position 1 after the refresh.
				getList().remove(msg.arg1);
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
				break;
			case Constant.HTTP_UNSUCCESS:
				// obj holds the text to show, either the server's message or the fixed text from
				// the catch below.
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;	
			default:
				Toast.makeText(context, "访问失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * The entry's id is read from the shared list on the worker thread; the index then travels
	 * back in arg1 only on success.
	 */
	private void doDelInvoice(final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String str;
				try {
					str = HttpUtlis.getRequestList("https://api.railway.example/gtslweb/user/invoice/del/"+ getList().get(index).getId(), null);
					final ResponseObject result = JSON.parseObject(str,ResponseObject.class);
					if (result.isSuccess()) {
						Message msg = Message.obtain();
						msg.what = Constant.SUCCESS;
						msg.arg1 = index;
						msg.obj = result.getMessage();
						handler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = Constant.HTTP_UNSUCCESS;
						msg.obj = result.getMessage();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = Constant.HTTP_UNSUCCESS;
					msg.obj = "访问出错";
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

}
