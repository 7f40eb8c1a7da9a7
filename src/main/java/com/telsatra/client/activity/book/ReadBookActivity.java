/*
 * Opens one chapter page of a downloaded, zipped book in a WebView, and remembers the reader's
 * scroll offset for each user and page path. onCreate runs loadData to build bookPath and unzip
 * when needed, then loadDBData to look up the saved record by user id and bookPath, then initView
 * to load the page. onStop writes the current scroll offset back, and onDestroy deletes the
 * extracted folder. Before anything is unzipped, every path is checked against the canonical
 * extraction directory; a path outside it empties bookPath and nothing is extracted.
 */
package com.telsatra.client.activity.book;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatra.client.R;
import com.telsatra.client.activity.BaseActivity;
import com.telsatra.client.entity.ReadBookProgress;
import com.telsatra.client.utils.ZIPUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述：电子书，进行书籍栏相关操作的类
 */
public class ReadBookActivity extends BaseActivity {
    /**
     * 要阅读的书的路径
     */
    public static final String BOOKFILEPATH = "bookFilePath";
    /**
     * 解压之后放文件的路径
     */
    public static final String OUTFILEPATH = "outFilePath";
    /**
     * 要阅读的书的名字
     */
    public static final String BOOKNAME = "BOOKNAME";
    /**
     * 要阅读的章节的uuid
     */
    public static final String CHAPTERUUID = "CHAPTERUUID";
    /**
     * 展示图书内容的webview
     */
    @ViewInject(R.id.readbook_web)
	private WebView webView;
	/**
	 * 数据库操作
	 */
	private DbUtils db;
	/**
	 * 数据库的名字
	 */
	private String dbName = "sportEdu.db";

    /**
     * 图书文件的路径
     */
    private String filePath;
    /**
     * 图书解压的路径
     */
    private String outPath;
    /**
     * 图书解压后的内容路径
     */
    private String bookPath = "";
    /**
     * 图书解压后总的文件夹路径
     */
    private String folderPath;
    /**
     * 数据库里阅读进度记录的id
     */
    private long id;
    /**
     * 阅读的进度
     */
    private int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readbook_activity);
        ViewUtils.inject(this);
        updateHeadTitle(getIntent().getStringExtra(BOOKNAME),true);
        // The order matters: loadDBData queries by bookPath, which loadData sets, and initView
        // scrolls to the progress that loadDBData reads.
        loadData();
        loadDBData();
        initView();
    }

    /**
     * 解压图书并得到要阅读的页面路径
     */
    private void loadData() {
        filePath = getIntent().getStringExtra(BOOKFILEPATH);
        outPath = getIntent().getStringExtra(OUTFILEPATH);
        // The page file is the chapter uuid plus ".html", so uuid "ab12" gives "ab12.html".
        String bookName = getIntent().getStringExtra(CHAPTERUUID)+".html";
        //打开的html文件夹名字
        String folderName = "";
        try {
            //文件保存目录是否存在，不存在就创建
            File outFileFoler = new File(outPath);
            if (!outFileFoler.exists()) {
                outFileFoler.mkdir();
            }
            ArrayList<String> folder = ZIPUtil.getEntriesNames(filePath);
            if(folder!=null && folder.size()>0){
                // The folder name is the text of the first zip entry up to its first separator, so
                // entry "book1/ab12.html" gives "book1". With no entries, folderName stays empty
                // and the paths sit directly under outPath.
                folderName = folder.get(0).substring(0,folder.get(0).indexOf(File.separator));
            }
            folderPath = outPath+File.separator+folderName;
            // For example, outPath "/x/book" with folder "book1" gives "/x/book/book1/ab12.html".
            bookPath = outPath+File.separator+folderName+File.separator+bookName;
            String basePath = outFileFoler.getCanonicalPath();
            // Canonical paths resolve ".." and links, so a folder name such as "../.." is rejected
            // here. Clearing folderPath also stops onDestroy from deleting anything.
            if (!isWithin(basePath, folderPath) || !isWithin(basePath, bookPath)) {
                folderPath = null;
                bookPath = "";
                return;
            }
            // Unzips only when the page is not already extracted and every entry name resolves
            // inside the base directory; otherwise the existing files are reused.
            if (!new File(bookPath).exists() && entriesWithin(basePath, folder)) {
                ZIPUtil.upZipFile(filePath, outPath);
            }
        } catch (Exception e) {
            // Any failure is only logged, so bookPath may point at a file that does not exist and
            // the WebView shows whatever loads for it.
            e.printStackTrace();
        }
    }
    /**
     * True when the canonical path equals the base or lies under it. Appending the separator keeps
     * "/x/book2" from passing for base "/x/book".
     */
    private static boolean isWithin(String basePath, String path) throws IOException {
        String target = new File(path).getCanonicalPath();
        return target.equals(basePath) || target.startsWith(basePath + File.separator);
    }

    /**
     * Resolves each entry name against the base and requires it to stay inside. A null list
     * passes.
     */
    private static boolean entriesWithin(String basePath, ArrayList<String> entries) throws IOException {
        if (entries != null) {
            for (String entry : entries) {
                if (!isWithin(basePath, new File(basePath, entry).getPath())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除图书在手机里面的内容
     * @param path
     */
    private void deleteFiles(String path) {
        // Depth-first: children are removed before their directory, because File.delete only
        // removes empty directories.
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFiles(files[i].getPath());
            }
        }
        file.delete();
    }

	/**
	 * 加载数据库里登录用户该图书的阅读进度
	 */
	private void loadDBData() {
        db = DbUtils.create(this, dbName);
		try {
			db.createTableIfNotExist(ReadBookProgress.class);
            // One record per user and page path. A rejected book has bookPath "", so its lookup
            // matches rows saved with an empty path.
            ReadBookProgress bookProgress = db.findFirst(Selector.from(ReadBookProgress.class).where("userId","=",getUserInfo().getUserId()).and("bookPath","=",bookPath));
            // With no record, id and progress stay 0, so the page opens at the top and onStop
            // inserts a new row.
            if(bookProgress!=null){
                id = bookProgress.getId();
                progress = bookProgress.getProgress();
            }
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The saved position is applied once the page has loaded; a scroll before that is lost.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.scrollTo(0, progress);
            }
        });
        // An absolute path gives a URL such as "file:/x/book/book1/ab12.html".
        webView.loadUrl("file:" + bookPath);
	}

    @Override
    protected void onStop() {
        //获取该书的阅读进度
        ReadBookProgress bookProgress = new ReadBookProgress();
        // An id of 0 means no earlier record was found, so the id is left unset and a new record
        // is saved; its id is kept, so a later stop updates it.
        if(id!=0)
            bookProgress.setId(id);
        bookProgress.setUserId(getUserInfo().getUserId());
        bookProgress.setBookPath(bookPath);
        // Progress is the vertical scroll offset in pixels. initView scrolls to it once the page
        // has loaded on the next open.
        bookProgress.setProgress(webView.getScrollY());
        try {
            db.saveOrUpdate(bookProgress);
            id = bookProgress.getId();
        } catch (DbException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // folderPath is null when loadData threw before building it or rejected the paths.
        // Otherwise the whole extracted folder is removed, so the next open unzips the book again.
        if(folderPath!=null && !"".equals(folderPath)){
            deleteFiles(folderPath);
        }
        super.onDestroy();
    }
}
