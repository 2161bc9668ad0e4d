/*
 * Shows a dialog for picking, adding and deleting the categories of one module. onCreate binds the
 * buttons, list and context menu, creates the TypeDao and then calls BeginAsyncTask. initViewData
 * loads typeList for moduleId, and AsyncTaskComplete wraps that list in a TypeDialogAdapter.
 * Saving inserts through TypeDao and puts the new row at the head of typeList; deleting removes
 * the row from the adapter; tapping a row hands its id and title to the TypeRefreshListener before
 * closing. The save and delete handlers use typeAdapter and typeList, so they depend on
 * AsyncTaskComplete having run.
 */
package com.tormemex.amway.module.type.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.module.base.BaseDialog;
import com.tormemex.amway.module.type.dao.TypeDao;
import com.tormemex.amway.module.type.entity.Type;
import com.tormemex.amway.module.type.widget.TypeDialogAdapter;
import com.tormemex.amway.util.BlankUtil;
import com.tormemex.amway.util.MessageUtil;

import java.util.List;

/**
 * 功能描述:类型弹出对话框 注意：Adapter刷新，是使用TypeDialogAdapter里面的refresh方法
 */
public class TypeDialog extends BaseDialog {

    private TypeDialogAdapter typeAdapter;
    private ListView typeListView;
    private TypeDao typeDao;
    private EditText edittext_type_title;
    private Button btnSave;
    private Button btnCancel;
    private TypeRefreshListener refreshListener;
    /**
     * The module whose categories are listed and to which new ones are saved. Its string form is
     * the query argument and part of the cache key.
     */
    private Integer moduleId;
    private Context context;
    private List<Type> typeList;
    public TextView txtTitle;

    @Override
    public void setContentView() {
        setContentView(R.layout.type_dialog);
    }

    public TypeDialog(Context context,
                      Integer moduleId, int resId, TypeRefreshListener refreshListener) {
        super(context, resId);
        this.context = context;
        this.moduleId = moduleId;
        this.refreshListener = refreshListener;
    }

    public TypeRefreshListener getTypeRefreshListener() {
        return refreshListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnSave = (Button) findViewById(R.id.save_btn);
        btnCancel = (Button) findViewById(R.id.cancel_btn);
        btnSave.setOnClickListener(new SaveOnclick());
        btnCancel.setOnClickListener(new CancelOnclick());

        typeListView = (ListView) findViewById(R.id.type_listview);
        View typeEmptyView = findViewById(R.id.type_listview_empty);
        // ListView shows this view whenever the adapter has no rows.
        typeListView.setEmptyView(typeEmptyView);

        edittext_type_title = (EditText) findViewById(R.id.edittxt_type_title);

        typeListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // Group 0, item id 0, order 0. The id 0 is what the switch below matches as the
                // delete action.
                menu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener(
                        new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The menu info carries the position of the long-pressed row,
                                // which indexes the same adapter the list shows.
                                AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) item
                                        .getMenuInfo();
                                int id = item.getItemId();
                                switch (id) {
                                    case 0:
                                        final Type type = (Type) typeAdapter
                                                .getItem(adapterMenuInfo.position);
                                        int result = typeDao.deleteType(type.getId());
                                        // deleteType returns the number of rows removed, so zero
                                        // means no row had this id and the list stays unchanged.
                                        if (result > 0) {
                                            typeAdapter
                                                    .removeItem(adapterMenuInfo.position);
                                            MessageUtil.showShortToast(context,
                                                    R.string.delete_success);
                                        } else {
                                            MessageUtil.showShortToast(context,
                                                    R.string.delete_fail);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                // Returning false leaves the event unconsumed, so the usual
                                // context-item handling can still run after the delete.
                                return false;
                            }
                        });

            }
        });
        // Created before BeginAsyncTask because initViewData reads through typeDao.
        typeDao = new TypeDao(context);
        BeginAsyncTask();
    }

    @Override
    protected Integer initViewData(String... params) {
        // This may be the cached list for the module rather than a fresh query; see
        // TypeDao.queryAllType.
        typeList = typeDao.queryAllType(moduleId.toString());

        return Constants.SUCCESS;
    }

    @Override
    public void AsyncTaskComplete(Integer reslut) {
        typeAdapter = new TypeDialogAdapter(context, typeList);
        typeListView.setAdapter(typeAdapter);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Type type = (Type) typeAdapter.getItem(position);
                // The listener receives the id as text together with the title, and then the
                // dialog closes.
                refreshListener.refresh(type.getId(), type.getTitle());
                TypeDialog.this.dismiss();
            }
        });
    }

    public interface TypeRefreshListener {
        void refresh(String typeId, String typeTitle);
    }

    public class SaveOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A blank title is rejected with a prompt before anything is written.
            if (BlankUtil.isBlank(BlankUtil.getString(edittext_type_title))) {
                MessageUtil.showShortToast(context, R.string.input_type);
                return;
            }

            Type type = new Type();
            type.setModule(moduleId);
            type.setTitle(BlankUtil.getString(edittext_type_title));
            Long reslte = typeDao.saveType(type);
            // DATA_EXISTS is checked first. For example, saving "Food" twice in one module shows
            // "Food" followed by the common_data_exists text and adds nothing.
            if (reslte == Constants.DATA_EXISTS) {
                MessageUtil.showLongToast(context,
                        type.getTitle() + context.getText(R.string.common_data_exists));
            } else if (reslte > 0) {
                // The inserted row id becomes the entity id, so a later delete or pick on this row
                // uses the database key. The row goes to index 0 to match the ID DESC order of the
                // loaded list.
                type.setId(reslte + "");
                typeList.add(0, type);
                typeAdapter.refresh(typeList);
                edittext_type_title.setText("");
                MessageUtil.showShortToast(context, R.string.save_success);
            } else {
                // Reached when insert returns -1 or any other non-positive value.
                MessageUtil.showShortToast(context, R.string.save_fail);
            }
        }

    }

    public class CancelOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TypeDialog.this.dismiss();
        }

    }

}
