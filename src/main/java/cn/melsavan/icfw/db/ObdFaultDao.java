/*
 * Reads a fault dictionary, data-flow definitions and error-code entries from a local SQLite
 * database and turns them into domain objects. Every method opens the database through the helper,
 * runs its query, closes its cursor and calls closeDatabase before returning. queryDataFlow also
 * decodes raw bytes from a terminal into a scaled reading, using the factor, offset and value type
 * stored for the matching data-flow row. The two queryCheckData methods fill TBoxCheckData objects
 * in place from the ERROR_CODE table. Several methods return null rather than an empty list when
 * nothing is found, so callers must check for it.
 */
package cn.melsavan.icfw.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class ObdFaultDao {
    private Context mContext;
    /**
     * Helper from OBDCheckSQLiteOpenHelper.getInstance; each method opens through
     * openWritableDatabase and ends with closeDatabase.
     */
    private OBDCheckSQLiteOpenHelper mOpenHelper;

    public ObdFaultDao(Context mContext) {
        this.mContext = mContext;
        mOpenHelper = OBDCheckSQLiteOpenHelper.getInstance(mContext);
    }

    /**
     * Returns the row count of DICT_OBD_FAULT, or 0 when the database is not open or no count row
     * comes back.
     */
    public int queryTotalCount(){
        int totalCount = 0;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select count(*) from DICT_OBD_FAULT;",null);
            if(cursor.moveToFirst()){
                totalCount = cursor.getInt(0);
            }
            cursor.close();
        }
        // closeDatabase runs whether or not the database was open, so each method ends with
        // exactly one call to it on every path that returns normally.
        mOpenHelper.closeDatabase();
        return totalCount;
    }

    /**
     * Returns one string for each DICT_OBD_FAULT row whose DOF_id lies between startId and endId,
     * both ends included, so 5 and 7 match ids 5, 6 and 7. Each string is DOF_NAME followed
     * directly by DOF_DEFINITION_CN with no separator. Returns null, not an empty list, when no
     * row matches or the database is not open.
     */
    public List<String> queryRangeCategoryById(int startId,int endId){
        List<String> category = null;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()) {
            Cursor cursor = db.rawQuery("select DOF_NAME,DOF_DEFINITION_CN from DICT_OBD_FAULT where DOF_id  between ? and ?;",
                    new String[]{String.valueOf(startId),String.valueOf(endId)});
            if(cursor != null && cursor.getCount() > 0) {
                category = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String faultId = cursor.getString(0);
                    String faultDescription = cursor.getString(1);
                    category.add(new String(faultId+faultDescription));
                }
            }
            cursor.close();
        }
        mOpenHelper.closeDatabase();
        return category;
    }

    /**
     * Builds an ObdFault for every DICT_OBD_FAULT row, or returns null when the table is empty or
     * the database is not open.
     */
    public List<ObdFault> queryAllCategory(){
        List<ObdFault> category = null;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()){
            Cursor cursor = db.rawQuery("select * from DICT_OBD_FAULT;", null);
            if(cursor != null && cursor.getCount() > 0) {
                category = new ArrayList<>();
                while (cursor.moveToNext()){
                    // select * is read by position, so this mapping holds only while the table
                    // keeps this column order: id, number, name, the two abbreviations, the two
                    // definitions, then remark.
                    int dofId = cursor.getInt(0);
                    String dofNumber = cursor.getString(1);
                    String dofName = cursor.getString(2);
                    String dofCnAbbr = cursor.getString(3);
                    String dofEnAbbr = cursor.getString(4);
                    String dofCnDefinition = cursor.getString(5);
                    String dofEnDefinition = cursor.getString(6);
                    String dofRemark = cursor.getString(7);

                    ObdFault item = new ObdFault(dofId, dofNumber, dofName, dofCnAbbr
                                                , dofEnAbbr, dofCnDefinition, dofEnDefinition
                                                , dofRemark);
                    category.add(item);
                }
            }
            cursor.close();
        }
        mOpenHelper.closeDatabase();
        return category;
    }

    /**
     * Looks up the DATAFLOW row with the given id and type and decodes datas, the raw big-endian
     * bytes of that signal, into a TBoxDataFlow. Returns null when no row matches. If several rows
     * match, each one replaces the object, so the last row's result is returned.
     */
    public TBoxDataFlow queryDataFlow(String faultType, String queryDataFlow, List<Byte> datas) {
        LogUtils.e("CMjun","#queryDataFlow queryDataFlow=" + queryDataFlow);
        TBoxDataFlow tboxDataFlow=null;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()){
            String table = "DATAFLOW";
            String[] columns ={"DATAFLOW_ID",
                                "DATAFLOW_DISPLAY",
                                "DATAFLOW_FACTOR",
                                "DATAFLOW_OFFSET",
                                "DATAFLOW_UNIT",
                                "DATAFLOW_VALUE_TYPE",
                                "DATAFLOW_VALUE_SIZE",
                                "DATAFLOW_DESCRIBE",
                                "DATAFLOW_RANGE",
                                "DATAFLOW_CATEGORY",
                                "DATAFLOW_TYPE",
                                "DATAFLOW_COMMONLY_USED",
                                "DATAFLOW_DEFAULT_SELECTED"};
            String selection = "DATAFLOW_ID = ? and DATAFLOW_TYPE = ?";
            String[] selectionArgs = {queryDataFlow,faultType};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

            // A fresh object is built for each row. When datas is null or empty the loop skips
            // everything after the column reads, so the returned object has no fields set.
            while(cursor.moveToNext()){
                tboxDataFlow=new TBoxDataFlow();
                String id=cursor.getString(cursor.getColumnIndex("DATAFLOW_ID"));
                String display=cursor.getString(cursor.getColumnIndex("DATAFLOW_DISPLAY"));
                String factor = cursor.getString(cursor.getColumnIndex("DATAFLOW_FACTOR"));
                String offset = cursor.getString(cursor.getColumnIndex("DATAFLOW_OFFSET"));
                String unit = cursor.getString(cursor.getColumnIndex("DATAFLOW_UNIT"));
                String valueType = cursor.getString(cursor.getColumnIndex("DATAFLOW_VALUE_TYPE"));
                String valueSize = cursor.getString(cursor.getColumnIndex("DATAFLOW_VALUE_SIZE"));
                String describe = cursor.getString(cursor.getColumnIndex("DATAFLOW_DESCRIBE"));
                String range = cursor.getString(cursor.getColumnIndex("DATAFLOW_RANGE"));
                String category = cursor.getString(cursor.getColumnIndex("DATAFLOW_CATEGORY"));
                String flowType = cursor.getString(cursor.getColumnIndex("DATAFLOW_TYPE"));
                String isCommonlyUsed = cursor.getString(cursor.getColumnIndex("DATAFLOW_COMMONLY_USED"));
                String isDefaultSelected = cursor.getString(cursor.getColumnIndex("DATAFLOW_DEFAULT_SELECTED"));

                if(datas == null || datas.isEmpty())
                    continue;

                tboxDataFlow.setId(id);
                tboxDataFlow.setUnit(unit);
                tboxDataFlow.setDescription_China(describe);
                tboxDataFlow.setParentId(category);
                // "value" is the default type; the single-byte status case below replaces it with
                // "status".
                tboxDataFlow.setType("value");
                tboxDataFlow.setFlowType(faultType);
                tboxDataFlow.setIsCommonlyUsed(isCommonlyUsed);
                tboxDataFlow.setIsDefaultSelected(isDefaultSelected);

                // If either factor or offset fails to parse, both fall back to 0, so the computed
                // result is 0.0.
                float factorVal = 0.0f;
                float offsetVal = 0;
                try {
                    factorVal = Float.parseFloat(factor);
                    offsetVal = Float.parseFloat(offset);
                } catch (Exception e) {
                    factorVal = 0.0f;
                    offsetVal = 0;
                }

                long rawValue = 0;
                // Only lengths 1, 2 and 4 are decoded. Any other length leaves rawValue at 0, so
                // the result equals the offset alone.
                switch (datas.size()) {
                    case 1:
                        byte rawByte = datas.get(0);
                        // A value type of "s" sends the byte through
                        // DataConvertUtils.byteToUnsigned; any other type keeps Java's signed
                        // reading, so 0xF0 gives -16.
                        if (valueType.equals("s")) {
                            rawValue = DataConvertUtils.
                                    byteToUnsigned(rawByte);
                        } else
                            rawValue = rawByte;
                        break;

                    case 2:
                          // Only the low byte is masked with 0xFF, because a Byte unboxes with
                          // sign extension. The high byte keeps its sign, and the cast to short
                          // fixes the width at 16 bits. Bytes 0x12, 0x34 give 0x1234 = 4660, while
                          // 0xFF, 0xFE give -2 on the signed path.
                          int  rawShort = (short) (datas.get(0) << 8 | (datas.get(1) & 0xFF));
                        if (valueType.equals("s")) {
                            rawValue = DataConvertUtils.
                                    shortToUnsigned((short) rawShort) ;
                        } else
                            rawValue = rawShort;
                        break;

                    case 4:
                        // Builds a big-endian int from four bytes. The three lower bytes are
                        // masked so their sign extension cannot spill into higher bits, and the
                        // top byte's sign becomes the int's sign. Bytes 0x00, 0x00, 0x01, 0x00
                        // give 256.
                        int rawInt = (datas.get(0) << 24 | (datas.get(1) & 0xFF) << 16
                                | (datas.get(2) & 0xFF) << 8 | (datas.get(3) & 0xFF));
                        if (valueType.equals("s")) {
                            rawValue = DataConvertUtils.
                                    intToUnsigned(rawInt);
                        } else
                            rawValue = rawInt;
                        break;
                }

                // Scales the decoded value linearly. A raw 4660 with factor 0.1 and offset -40
                // gives about 426.0, and the value is stored as the float's string form.
                float result = rawValue * factorVal + offsetVal;
//                单位为“-”且只有一个字节时，按状态以十六进制显示在value中
                if(unit.equals("-")&&datas.size()==1){
                    tboxDataFlow.setType("status");
                        // The hex text comes from rawValue cast back to a byte, so the signed and
                        // unsigned paths give the same two digits. The continue skips the numeric
                        // value set below.
                        tboxDataFlow.setValue(DataConvertUtils.
                                convertorByteTo16HexStr((byte) rawValue));
                        continue;
                }
                tboxDataFlow.setValue(String.valueOf(result));
            }

            if(cursor != null) {
                cursor.close();
            }
        }
        mOpenHelper.closeDatabase();
        return tboxDataFlow;
    }

    /**
     * Lists every DATAFLOW row of the given type as a selectable option, with the display text as
     * its description. Unlike the other list queries it returns an empty list, never null, when
     * nothing matches or the database is not open.
     */
    public List<TBoxDataFlow> queryDataFlowForOptions(String faultType) {
        List<TBoxDataFlow> dataItems=new ArrayList<>();
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()){
            String table = "DATAFLOW";
            String[] columns ={"DATAFLOW_ID",
                    "DATAFLOW_DISPLAY",
                    "DATAFLOW_CATEGORY",
                    "DATAFLOW_COMMONLY_USED",
                    "DATAFLOW_DEFAULT_SELECTED"
            };
            String selection = "DATAFLOW_TYPE = ?";
            String[] selectionArgs = {faultType};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);

            while(cursor.moveToNext()){
                TBoxDataFlow tboxDataFlow=new TBoxDataFlow();
                String id=cursor.getString(cursor.getColumnIndex("DATAFLOW_ID"));
                String display=cursor.getString(cursor.getColumnIndex("DATAFLOW_DISPLAY"));
                tboxDataFlow.setId(id);
                tboxDataFlow.setDescription_China(display);
                // Rows whose commonly-used flag is "1" get an empty parent id; all other rows go
                // under the "更多" (more) parent.
                if (cursor.getString(cursor.getColumnIndex("DATAFLOW_COMMONLY_USED"))
                        .equals("1")) {
                    tboxDataFlow.setParentId("");
                } else{
                    tboxDataFlow.setParentId("更多");
                }
                tboxDataFlow.setIsCommonlyUsed(cursor.getString(cursor.getColumnIndex("DATAFLOW_COMMONLY_USED")));
                tboxDataFlow.setIsDefaultSelected(cursor.getString(cursor.getColumnIndex("DATAFLOW_DEFAULT_SELECTED")));
                dataItems.add(tboxDataFlow);
            }
            cursor.close();
        }
        mOpenHelper.closeDatabase();
        return dataItems;
    }

    /**
     * Fills each item of checkData from its ERROR_CODE entry for the given fault type and returns
     * the items in input order. Items with a null or empty DTCM id are left out of the result.
     * Returns null when the database is not open. The returned list holds the same objects,
     * changed in place.
     */
    public List<TBoxCheckData>  queryCheckData(List<TBoxCheckData> checkData,String faultType) {
        List<TBoxCheckData> data=null;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen()){
            data=new ArrayList<>();
            for(TBoxCheckData checkItem:checkData) {
                if (checkItem.getDTCM_ID() == null || checkItem.getDTCM_ID().isEmpty()) {
                    continue;
                }
                String table = "ERROR_CODE";
                String[] columns = {
                        "ERROR_CODE_DTCM",
                        "ERROR_CODE_PCODE",
                        "ERROR_CODE_TYPE",
                        "ERROR_CODE_CATEGORY_TYPE",
                        "ERROR_CODE_DESC",
                        "ERROR_CODE_DETAIL_DESC",
                        "ERROR_CODE_FMI",
                        "ERROR_CODE_SPN"};

                String selection = "ERROR_CODE_DTCM = ? and ERROR_CODE_TYPE = ?";
                String[] selectionArgs = {checkItem.getDTCM_ID(), faultType};
                String groupBy = null;
                String having = null;
                String orderBy = null;
                Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                // An item with no matching entry is still kept. For fault type "1" its PCode
                // becomes "P" plus the DTCM id, so "0301" turns into "P0301".
                if (cursor == null || cursor.getCount() == 0) {
                    if (faultType.equals("1")) {
                        checkItem.setPCode("P" + checkItem.getDTCM_ID());
                    }
                    data.add(checkItem);
                    cursor.close();
                    continue;
                }
                // When several rows match, each field ends with the last row's value. The
                // description is the exception: empty ERROR_CODE_DETAIL_DESC values are skipped,
                // so it holds the last non-empty one, or the item's earlier description if no row
                // has one.
                while (cursor.moveToNext()) {
                    checkItem.setDTCM_ID(cursor.getString(cursor.getColumnIndex("ERROR_CODE_DTCM")));
                    checkItem.setPCode(cursor.getString(cursor.getColumnIndex("ERROR_CODE_PCODE")));
                    checkItem.setFaultType(cursor.getString(cursor.getColumnIndex("ERROR_CODE_TYPE")));
                    checkItem.setFmi(cursor.getString(cursor.getColumnIndex("ERROR_CODE_FMI")));
                    checkItem.setSpn(cursor.getString(cursor.getColumnIndex("ERROR_CODE_SPN")));
                    String description = cursor.getString(cursor.getColumnIndex("ERROR_CODE_DETAIL_DESC"));
                    if (description == null || description.isEmpty()) {
                        continue;
                    }
                    checkItem.setDescription_China(description);
                }
                data.add(checkItem);
                cursor.close();
            }
        }
        mOpenHelper.closeDatabase();
        return data;
    }

    /**
     * Single-item form of the list query: it fills checkData in place and returns that same
     * object. If the database is not open or the DTCM id is null or empty, nothing is looked up
     * and the object comes back unchanged.
     */
    public TBoxCheckData  queryCheckData(TBoxCheckData checkData,String faultType) {
        TBoxCheckData data=checkData;
        SQLiteDatabase db = mOpenHelper.openWritableDatabase();
        if(db.isOpen() && checkData.getDTCM_ID() != null && !checkData.getDTCM_ID().isEmpty()){
                String table = "ERROR_CODE";
                String[] columns = {
                        "ERROR_CODE_DTCM",
                        "ERROR_CODE_PCODE",
                        "ERROR_CODE_TYPE",
                        "ERROR_CODE_CATEGORY_TYPE",
                        "ERROR_CODE_DESC",
                        "ERROR_CODE_DETAIL_DESC",
                        "ERROR_CODE_FMI",
                        "ERROR_CODE_SPN"};

                String selection = "ERROR_CODE_DTCM = ? and ERROR_CODE_TYPE = ?";
                String[] selectionArgs = {checkData.getDTCM_ID(),faultType};
                String groupBy = null;
                String having = null;
                String orderBy = null;
                Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                // With no match the item stays as it was, apart from the "P" prefix for fault type
                // "1". Matches are applied as in the list version, with the last row winning.
                if(cursor == null || cursor.getCount()==0) {
                    if(faultType.equals("1")){
                        checkData.setPCode("P"+checkData.getDTCM_ID());
                    }
                } else {
                    while(cursor.moveToNext()) {
                        checkData.setDTCM_ID(cursor.getString(cursor.getColumnIndex("ERROR_CODE_DTCM")));
                        checkData.setPCode(cursor.getString(cursor.getColumnIndex("ERROR_CODE_PCODE")));
                        checkData.setFaultType(cursor.getString(cursor.getColumnIndex("ERROR_CODE_TYPE")));
                        checkData.setFmi(cursor.getString(cursor.getColumnIndex("ERROR_CODE_FMI")));
                        checkData.setSpn(cursor.getString(cursor.getColumnIndex("ERROR_CODE_SPN")));
                        String description = cursor.getString(cursor.getColumnIndex("ERROR_CODE_DETAIL_DESC"));
                        if(description == null || description.isEmpty()){
                            continue;
                        }
                        checkData.setDescription_China(description);
                    }
                }
                cursor.close();
        }
        mOpenHelper.closeDatabase();
        return data;
    }
}
