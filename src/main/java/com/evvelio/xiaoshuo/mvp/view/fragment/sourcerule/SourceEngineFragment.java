package com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.SourceRule;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.ReadActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;

/**
 * A search-engine tab of the source sheet: the sites that carry the book, from the source rules
 * the detail page stored (source_rule), under the tab's category name; a site opens the reader on
 * it and closes the sheet (offline: toast and close).
 */
public class SourceEngineFragment extends Fragment {

    public final int categoryIndex;
    public SourceRule sourceRule;

    public SourceEngineFragment(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_source_engine, container, false);
        TextView header = root.findViewById(R.id.source_rule_tv);
        RecyclerView list = root.findViewById(R.id.source_rule_suisou_recyclerView);
        String json = (String) new PrefsHelper(requireContext()).get("source_rule", "");
        sourceRule = new Gson().fromJson(json.replace("\"tags\":\"\"", "\"tags\":[]"), SourceRule.class);
        List<SourceRule.DataBean.BookListBean> books = new ArrayList<>();
        String category = "";
        if (sourceRule != null && sourceRule.getData() != null) {
            if (sourceRule.getData().getBookList() != null) {
                for (SourceRule.DataBean.BookListBean book : sourceRule.getData().getBookList()) {
                    if (book.getIs_ad() != 1) books.add(book);
                }
            }
            if (sourceRule.getData().getCategory() != null && categoryIndex < sourceRule.getData().getCategory().size()) {
                category = sourceRule.getData().getCategory().get(categoryIndex).getCategory_name();
            }
        }
        header.setText(category + " 共" + books.size() + "个来源");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new SourceAdapter(books));
        return root;
    }

    public void open(SourceRule.DataBean.BookListBean book) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ReadConfig.getInstance().setReadType(1);
            int position = sourceRule.getData().getBookList().indexOf(book);
            ReadActivity.startReadActivityWithRule(getActivity(), new ChapterBean(), false, 1, sourceRule, position, 1);
        } else {
            Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        }
        getActivity().finish();
    }

    public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.Holder> {
        public final List<SourceRule.DataBean.BookListBean> books;

        public SourceAdapter(List<SourceRule.DataBean.BookListBean> books) {
            this.books = books;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_rule, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            SourceRule.DataBean.BookListBean book = books.get(position);
            holder.webName.setText(book.getWeb_name() + "  " + (book.getDomain() == null ? "" : book.getDomain()));
            holder.bookName.setText(book.getBook_name());
            holder.authorName.setText(book.getAuthor_name());
            holder.totalChapter.setText(book.getTotal_chapter() + "章");
            holder.newChapter.setText("最新：" + book.getNew_chapter());
            holder.finish.setText(book.getIs_finish() == 2 ? "已完结" : "连载中");
            holder.itemView.setOnClickListener(v -> open(book));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final TextView webName, bookName, authorName, totalChapter, newChapter, finish;

            public Holder(View itemView) {
                super(itemView);
                webName = itemView.findViewById(R.id.item_source_rule_web_name);
                bookName = itemView.findViewById(R.id.item_source_rule_book_name);
                authorName = itemView.findViewById(R.id.item_source_rule_author_name);
                totalChapter = itemView.findViewById(R.id.item_source_rule_total_chapter);
                newChapter = itemView.findViewById(R.id.item_source_rule_new_chapter);
                finish = itemView.findViewById(R.id.item_source_rule_finish);
            }
        }
    }
}
