/*
 * A SQLite helper for a single table whose name and column list come from a DatafieldBean; each
 * column is declared varchar(100) after an auto-increment _id. Rows go in and out as maps keyed by
 * column name: values are stored through toString and read back as strings, with _id read as an
 * int. Most operations open the database, run one statement and close it again. The fields db,
 * field, flag, listMaps and map are scratch state that each call overwrites.
 */
package com.zenmelin.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenmelin.base.util.ObjectUtils;
import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChakesheData extends SQLiteOpenHelper {
	private static String name = "chakeshe"; // 创建数据库名
	/**
	 * Every instance uses the same database file and this fixed version, so SQLiteOpenHelper runs
	 * onCreate only when that file is first created. Only the table of the instance that opens the
	 * file first is built there; tables for other DatafieldBeans need onSetup.
	 */
	private static int version = 1; //数据库版本
	private SQLiteDatabase db;
	/**
	 * SQL text being built, reused by onSetup, onCreate and SearchAll.
	 */
	private String field = ""; //创建表需要的字段
	private DatafieldBean datafield;
	private List<Map<String, Object>> listMaps;
	private Map<String, Object> map;
	private Context context;
	private boolean flag = false;

	public ChakesheData(Context context, DatafieldBean datafield) {
		super(context, name, null, version);
		this.datafield = datafield;
		this.context = context;
		
		Log.e("ChakesheData==>",datafield.table);
	}
	
	/**
	 * 更新表
	 */
	public void onUpdate(){
		
	}
	
	/**
	 * 删除表
	 */
	public void OnDelete(){
		db = this.getWritableDatabase();
		// Without "if exists", SQLite raises an SQLException through execSQL when the table is
		// absent.
		db.execSQL("drop table " + datafield.table);
		db.close();
	}
	
	/**
	 * 强制创建表
	 */
	public void onSetup(){
		db = this.getWritableDatabase();
		// A null or empty column list creates no table and only shows a toast.
		if (datafield.listfield != null && datafield.listfield.size() > 0) {
			field = "create table  if not exists "+datafield.table+"(_id integer PRIMARY KEY AUTOINCREMENT, ";
			for (int i = 0; i < datafield.listfield.size(); i++) {
				field += datafield.listfield.get(i) +" varchar(100) ,";
			}
			// The trailing comma is dropped and the list closed: for table "user" with fields
			// [name, age] the statement becomes "create table  if not exists user(_id integer
			// PRIMARY KEY AUTOINCREMENT, name varchar(100) ,age varchar(100) )".
			field = field.substring(0, field.length() - 1)+")";
			
			Log.e("table==>", field);
			
			db.execSQL(field);
		} else {
			ToastUtils.show(context, "创建表"+datafield.table+"失败，请查看是否存在字段！");
		}
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called by the framework with its own open database, so it uses the parameter, not the db
		// field, and does not close it.
		Log.e("onCreate==>",datafield.table);
		if (datafield.listfield != null && datafield.listfield.size() > 0) {
			field = "create table  if not exists "+datafield.table+" (_id integer PRIMARY KEY AUTOINCREMENT, ";
			for (int i = 0; i < datafield.listfield.size(); i++) {
				field += datafield.listfield.get(i) +" varchar(100) ,";
			}
			field = field.substring(0, field.length() - 1)+")";
			
			Log.e("table==>", field);
			
			db.execSQL(field);
		} else {
			ToastUtils.show(context,"创建表"+datafield.table+"失败，请查看是否存在字段！");
		}
	}

	/**
	 * 更新表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 不需要执行任何sql语句，可以不写
	}

	/**
	 * 添加一条数据
	 * 
	 * @param map 字段名与值
	 */
	public void Add(Map<String, Object> map) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < datafield.listfield.size(); i++) {
			// Only columns listed in listfield with a non-null value are copied, so keys the table
			// lacks are ignored and absent columns keep their SQL default.
			if(map.containsKey(datafield.listfield.get(i)) && !ObjectUtils.isEquals(map.get(datafield.listfield.get(i)),null)){
				values.put(datafield.listfield.get(i), map.get(datafield.listfield.get(i)).toString());
			}
		}

		// The row id or -1 returned by insert is discarded.
		db.insert(datafield.table, null, values);
		Log.e("add", "成功！");
		db.close();
	}
	
	/**
	 * 批量添加数据
	 * @param listMaps 每一条数据的字段名与值
	 */
	public void AddAll(List<Map<String, Object>> listMaps) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int j = 0; j < listMaps.size(); j++) {
			// The same ContentValues serves every row, so it is cleared to stop one row's values
			// carrying into the next.
			values.clear();
			for (int i = 0; i < datafield.listfield.size(); i++) {
				if(listMaps.get(j).containsKey(datafield.listfield.get(i)) && !ObjectUtils.isEquals(listMaps.get(j).get(datafield.listfield.get(i)),null)){
					values.put(datafield.listfield.get(i), listMaps.get(j).get(datafield.listfield.get(i)).toString());
				}
			}
			// Each row is inserted on its own, outside any transaction.
			db.insert(datafield.table, null, values);
			Log.e("add", "成功！");
		}
		db.close();
	}

	/**
	 * 读取全部数据
	 */
	public List<Map<String, Object>> ReadAll() {
		db = this.getReadableDatabase();
		listMaps = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from " + this.datafield.table, null);
		while(cursor.moveToNext()){
			map = new HashMap<String, Object>();
			// Columns are read by position: _id first, then listfield in order, which matches the
			// order the create statement uses.
			map.put("_id", cursor.getInt(0));
			for(int i = 0; i < datafield.listfield.size(); i++){
				map.put(datafield.listfield.get(i), cursor.getString(i + 1));
			}
			listMaps.add(map);
		}
		db.close();
		return listMaps;
	}
	
	/**
	 * 条件查找
	 * @param map 字段条件的值
	 * @param fieldo 条件字段，可为空
	 * @param fieldw 条件字段，可为空
	 * @param fields 条件字段，可为空
	 * @param order_by 是否按 _id 倒序
	 * */
	public List<Map<String, Object>> SearchAll(Map<String, Object> map,String fieldo,String fieldw,String fields,boolean order_by) {
		flag = false;
		db = this.getReadableDatabase();
		listMaps = new ArrayList<Map<String, Object>>();
		List<String> args = new ArrayList<String>();
		// The first non-empty condition column adds " where", later ones " and", with flag
		// recording that a where clause exists. Example: fieldo empty, fieldw "name", fields
		// "age", order_by true gives "select * from user where name=? and age=? order by _id
		// desc". Arguments come from String.valueOf, so a null map value becomes the text "null".
		field = field = "select * from " + this.datafield.table;
		if(!StringUtils.isEmpty(fieldo)){
			field += " where "+ fieldo +"=?";
			args.add(String.valueOf(map.get(fieldo)));
			flag = true;
		}
		if(!StringUtils.isEmpty(fieldw)){
			if(flag){
				field += " and "+ fieldw +"=?";
			}else{
				field += " where "+ fieldw +"=?";
			}
			args.add(String.valueOf(map.get(fieldw)));
			flag = true;
		}
		if(!StringUtils.isEmpty(fields)){
			if(flag){
				field += " and "+ fields +"=?";
			}else{
				field += " where "+ fields +"=?";
			}
			args.add(String.valueOf(map.get(fields)));
		}
		if(order_by){
			field += " order by _id desc";
		}
		
		Log.e("Field==>", field);
		
		Cursor cursor = db.rawQuery(field, args.toArray(new String[args.size()]));
		while(cursor.moveToNext()){
			// This assigns the parameter map, which hides the field; the condition values were
			// already read from it above.
			map = new HashMap<String, Object>();
			map.put("_id", cursor.getInt(0));
			for(int i = 0; i < this.datafield.listfield.size(); i++){
				map.put(this.datafield.listfield.get(i), cursor.getString(i + 1));
			}
			listMaps.add(map);
		}
		db.close();
		return listMaps;
	}

	/**
	 * 根据某一字段删除
	 * @param field 字段
	 * */
	public boolean Delete(Map<String, Object> map, String field) {
		flag = false;
		db = this.getWritableDatabase();
		// Returns true only when exactly one row is deleted; zero or several matching rows give
		// false even though they are removed.
		flag = db.delete(this.datafield.table, field + "=?", new String[] { map.get(field).toString() }) == 1;
		db.close();
		return flag;
	}
	
	/**
	 * 根据某一字段符号删除
	 * @param field 字段
	 * @param sign 符号
	 * */
	public boolean Delete(Map<String, Object> map, String field ,String sign) {
		flag = false;
		db = this.getWritableDatabase();
		// sign goes between column and placeholder, e.g. field "age" with sign ">" gives "age>?".
		flag = db.delete(this.datafield.table, field + sign + "?", new String[] { map.get(field).toString() }) == 1;
		db.close();
		return flag;
	}
	
	/**
	 * 根据某多字段删除
	 * @param termmaps
	 * field 字段
	 * sign 符号 =|!=|<|>|like
	 * */
	public boolean Delete(Map<String, Object> map, List<Map<String, Object>> termmaps) {
		flag = false;
		db = this.getWritableDatabase();
		String term = "";
		String[] terms = new String[termmaps.size()];
		for(int i = 0; i < termmaps.size(); i++){
			// Example: terms [{field:name, sign:=}, {field:age, sign:<}] build "name=? and age<?",
			// with the arguments taken from map under "name" and "age".
			term = term + (i > 0 ? " and " : "") + termmaps.get(i).get("field").toString() + termmaps.get(i).get("sign").toString() + "?";
			terms[i] = map.get(termmaps.get(i).get("field").toString()).toString();
		}
		Log.e("term==>", term);
		flag = db.delete(this.datafield.table, term, terms) == 1;
		db.close();
		return flag;
	}

	/**
	 * 根据指定字段修改
	 * 
	 * @param map 字段名与值
	 * @param field 条件字段
	 */
	public boolean Update(Map<String, Object> map, String field) {
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < this.datafield.listfield.size(); i++) {
			if(map.containsKey(this.datafield.listfield.get(i)) && !ObjectUtils.isEquals(map.get(this.datafield.listfield.get(i)),null)){
				values.put(datafield.listfield.get(i), map.get(this.datafield.listfield.get(i)).toString());
			}
		}
		// Unlike Delete, success here means one or more rows changed; the condition column's value
		// is also written back if it is in listfield.
		flag = db.update(this.datafield.table, values, field + "=?", new String[] { map.get(field).toString() }) >  0;
		db.close();
		return flag;
	}

}
