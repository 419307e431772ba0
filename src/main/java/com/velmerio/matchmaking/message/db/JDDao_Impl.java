/*
 * Stores and reads User rows through Room. Each write call binds every User field to a fixed
 * position and runs the whole array in one transaction, so a batch is saved or rolled back as a
 * whole. The two reads bind their ids, run through CoroutinesRoom with a cancellation signal, and
 * map each cursor row back to a User over the same nineteen columns, turning stored integers back
 * into Booleans. The column order in the SQL, the bind positions, the cursor lookups and the User
 * constructor arguments must all agree, so adding a field means changing all of them.
 */
package com.velmerio.matchmaking.message.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link JDDao} for the User table, in the form Room 2.6.1 generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JDDao_Impl implements JDDao {
  // The database that every statement, query and transaction below goes through.
  private final RoomDatabase __db;

  // One adapter for all inserts; it rebinds its statement for each user in the array.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Used for updates only, with the UPDATE query below.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public JDDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: a row that breaks a uniqueness constraint, such as one with an existing uid,
        // is deleted and the new row written, so saving a known user overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `User` (`uid`,`nickname`,`avatar`,`gender`,`age`,`simple`,`sign`,`face_certified`,`photo_certified`,`location`,`a_frame`,`anchor_lv`,`data_version`,`extraInt1`,`extraInt2`,`extraInt3`,`extraData1`,`extraData2`,`extraData3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNickname());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
        // Integer fields unbox into bindLong, so a null Integer must take the bindNull branch or
        // unboxing would throw.
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getGender());
        }
        // Age follows the same pattern: NULL when absent, otherwise the number as a long.
        if (entity.getAge() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAge());
        }
        if (entity.getSimple() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSimple());
        }
        if (entity.getSign() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSign());
        }
        // SQLite has no boolean type. True is stored as 1, false as 0 and null stays NULL, so all
        // three states survive the round trip.
        final Integer _tmp = entity.getFace_certified() == null ? null : (entity.getFace_certified() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // Same 1, 0 or NULL mapping for photo_certified, at position 9.
        final Integer _tmp_1 = entity.getPhoto_certified() == null ? null : (entity.getPhoto_certified() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        // Location and a_frame are text columns at positions 10 and 11.
        if (entity.getLocation() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocation());
        }
        if (entity.getA_frame() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getA_frame());
        }
        // anchor_lv and data_version are stored as given, at positions 12 and 13.
        if (entity.getAnchor_lv() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAnchor_lv());
        }
        if (entity.getData_version() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getData_version());
        }
        // The spare columns bind like the others: three integers at positions 14 to 16 and three
        // strings at 17 to 19.
        if (entity.getExtraInt1() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getExtraInt1());
        }
        if (entity.getExtraInt2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getExtraInt2());
        }
        if (entity.getExtraInt3() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getExtraInt3());
        }
        if (entity.getExtraData1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtraData1());
        }
        if (entity.getExtraData2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExtraData2());
        }
        if (entity.getExtraData3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getExtraData3());
        }
      }
    };
    // Updates match rows on uid. A user whose uid is not in the table changes no row and raises no
    // error.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT: a constraint failure stops this statement and the adapter throws, which leaves
        // updateUsers' transaction unmarked so it rolls back.
        return "UPDATE OR ABORT `User` SET `uid` = ?,`nickname` = ?,`avatar` = ?,`gender` = ?,`age` = ?,`simple` = ?,`sign` = ?,`face_certified` = ?,`photo_certified` = ?,`location` = ?,`a_frame` = ?,`anchor_lv` = ?,`data_version` = ?,`extraInt1` = ?,`extraInt2` = ?,`extraInt3` = ?,`extraData1` = ?,`extraData2` = ?,`extraData3` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUid());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNickname());
        }
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
        if (entity.getGender() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getGender());
        }
        if (entity.getAge() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAge());
        }
        if (entity.getSimple() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSimple());
        }
        if (entity.getSign() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSign());
        }
        // Booleans are mapped to 1, 0 or NULL here exactly as for the insert.
        final Integer _tmp = entity.getFace_certified() == null ? null : (entity.getFace_certified() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1 = entity.getPhoto_certified() == null ? null : (entity.getPhoto_certified() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getLocation() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocation());
        }
        if (entity.getA_frame() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getA_frame());
        }
        if (entity.getAnchor_lv() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAnchor_lv());
        }
        if (entity.getData_version() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getData_version());
        }
        if (entity.getExtraInt1() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getExtraInt1());
        }
        if (entity.getExtraInt2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getExtraInt2());
        }
        if (entity.getExtraInt3() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getExtraInt3());
        }
        if (entity.getExtraData1() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtraData1());
        }
        if (entity.getExtraData2() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExtraData2());
        }
        if (entity.getExtraData3() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getExtraData3());
        }
        // Position 20 is the WHERE key, taken from the same entity's uid. An update therefore
        // finds the row by the uid it writes, and it cannot move a row to a new uid. For example,
        // a user with uid "x" runs SET uid = "x" ... WHERE uid = "x".
        if (entity.getUid() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUid());
        }
      }
    };
  }

  // A suspend function: the Continuation is the coroutine's, and the call resumes once the
  // transaction ends.
  @Override
  public Object insertUsers(final User[] users, final Continuation<? super Unit> $completion) {
    // Passing true marks this work as a transaction for Room's coroutine runner.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If any row throws, setTransactionSuccessful is never reached and endTransaction in
        // finally rolls back every row of the batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(users);
          __db.setTransactionSuccessful();
          // Unit is the value the suspend call resolves to.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates the whole array inside one transaction.
  @Override
  public Object updateUsers(final User[] users, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the UPDATE once per user and discards the count of changed rows. For example,
          // three users of which one has an unknown uid change two rows and raise no error.
          __updateAdapterOfUser.handleMultiple(users);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction; it commits only if the block reached
          // setTransactionSuccessful.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to the User whose uid matches, or to null when no row matches.
  @Override
  public Object getUser(final String uid, final Continuation<? super User> $completion) {
    // The table is written in lower case here; SQLite table names are case-insensitive, so this
    // reads the same table that the writes use.
    final String _sql = "SELECT * FROM user WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL. Since uid = NULL is never true in SQL, the query finds nothing and
    // resolves to null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Lets cancelling the calling coroutine cancel this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      @NonNull
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws instead
          // of reading the wrong one.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfSimple = CursorUtil.getColumnIndexOrThrow(_cursor, "simple");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfFace_certified = CursorUtil.getColumnIndexOrThrow(_cursor, "face_certified");
          final int _cursorIndexOfPhoto_certified = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_certified");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfA_frame = CursorUtil.getColumnIndexOrThrow(_cursor, "a_frame");
          final int _cursorIndexOfAnchor_lv = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_lv");
          final int _cursorIndexOfData_version = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
          final int _cursorIndexOfExtraInt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt1");
          final int _cursorIndexOfExtraInt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt2");
          final int _cursorIndexOfExtraInt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt3");
          final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData1");
          final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData2");
          final int _cursorIndexOfExtraData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData3");
          final User _result;
          // Only the first row is read, and since updates match on uid there is at most one per
          // uid. With no row, _result stays null.
          if (_cursor.moveToFirst()) {
            final String _tmpUid;
            // Each column checks isNull first, because getInt on NULL returns 0, and a stored NULL
            // must come back as null, not 0.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            final String _tmpSimple;
            if (_cursor.isNull(_cursorIndexOfSimple)) {
              _tmpSimple = null;
            } else {
              _tmpSimple = _cursor.getString(_cursorIndexOfSimple);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            // Maps the stored integer back: NULL to null, 0 to false and any other value to true,
            // so 1 and 2 both read as true.
            final Boolean _tmpFace_certified;
            final Integer _tmpFace_certified_1;
            if (_cursor.isNull(_cursorIndexOfFace_certified)) {
              _tmpFace_certified_1 = null;
            } else {
              _tmpFace_certified_1 = _cursor.getInt(_cursorIndexOfFace_certified);
            }
            _tmpFace_certified = _tmpFace_certified_1 == null ? null : _tmpFace_certified_1 != 0;
            final Boolean _tmpPhoto_certified;
            final Integer _tmpPhoto_certified_1;
            if (_cursor.isNull(_cursorIndexOfPhoto_certified)) {
              _tmpPhoto_certified_1 = null;
            } else {
              _tmpPhoto_certified_1 = _cursor.getInt(_cursorIndexOfPhoto_certified);
            }
            _tmpPhoto_certified = _tmpPhoto_certified_1 == null ? null : _tmpPhoto_certified_1 != 0;
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpA_frame;
            if (_cursor.isNull(_cursorIndexOfA_frame)) {
              _tmpA_frame = null;
            } else {
              _tmpA_frame = _cursor.getString(_cursorIndexOfA_frame);
            }
            final Integer _tmpAnchor_lv;
            if (_cursor.isNull(_cursorIndexOfAnchor_lv)) {
              _tmpAnchor_lv = null;
            } else {
              _tmpAnchor_lv = _cursor.getInt(_cursorIndexOfAnchor_lv);
            }
            final Integer _tmpData_version;
            if (_cursor.isNull(_cursorIndexOfData_version)) {
              _tmpData_version = null;
            } else {
              _tmpData_version = _cursor.getInt(_cursorIndexOfData_version);
            }
            final Integer _tmpExtraInt1;
            if (_cursor.isNull(_cursorIndexOfExtraInt1)) {
              _tmpExtraInt1 = null;
            } else {
              _tmpExtraInt1 = _cursor.getInt(_cursorIndexOfExtraInt1);
            }
            final Integer _tmpExtraInt2;
            if (_cursor.isNull(_cursorIndexOfExtraInt2)) {
              _tmpExtraInt2 = null;
            } else {
              _tmpExtraInt2 = _cursor.getInt(_cursorIndexOfExtraInt2);
            }
            final Integer _tmpExtraInt3;
            if (_cursor.isNull(_cursorIndexOfExtraInt3)) {
              _tmpExtraInt3 = null;
            } else {
              _tmpExtraInt3 = _cursor.getInt(_cursorIndexOfExtraInt3);
            }
            final String _tmpExtraData1;
            if (_cursor.isNull(_cursorIndexOfExtraData1)) {
              _tmpExtraData1 = null;
            } else {
              _tmpExtraData1 = _cursor.getString(_cursorIndexOfExtraData1);
            }
            final String _tmpExtraData2;
            if (_cursor.isNull(_cursorIndexOfExtraData2)) {
              _tmpExtraData2 = null;
            } else {
              _tmpExtraData2 = _cursor.getString(_cursorIndexOfExtraData2);
            }
            final String _tmpExtraData3;
            if (_cursor.isNull(_cursorIndexOfExtraData3)) {
              _tmpExtraData3 = null;
            } else {
              _tmpExtraData3 = _cursor.getString(_cursorIndexOfExtraData3);
            }
            // The arguments follow the column order, which must match the User constructor's
            // parameter order.
            _result = new User(_tmpUid,_tmpNickname,_tmpAvatar,_tmpGender,_tmpAge,_tmpSimple,_tmpSign,_tmpFace_certified,_tmpPhoto_certified,_tmpLocation,_tmpA_frame,_tmpAnchor_lv,_tmpData_version,_tmpExtraInt1,_tmpExtraInt2,_tmpExtraInt3,_tmpExtraData1,_tmpExtraData2,_tmpExtraData3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on failure: the cursor is closed and the query returned to Room's
          // pool, so _statement must not be used after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Resolves to every stored user whose uid is in userIds, as an array with one entry per row
  // found.
  @Override
  public Object getUsers(final ArrayList<String> userIds,
      final Continuation<? super User[]> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE uid IN (");
    // A null list still gets one placeholder, bound to NULL below, so the SQL stays valid and
    // matches no row.
    final int _inputSize = userIds == null ? 1 : userIds.size();
    // Example: three ids give IN (?,?,?) and three arguments, bound at positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the ids, so the argument count is the placeholder count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Each id moves to the next position. A null id binds NULL and matches nothing, and an id
      // with no stored row just adds no result.
      for (String _item : userIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User[]>() {
      @Override
      @NonNull
      public User[] call() throws Exception {
        // The query runs when the coroutine runner calls this block, not when getUsers is called;
        // the arguments were bound before.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfSimple = CursorUtil.getColumnIndexOrThrow(_cursor, "simple");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfFace_certified = CursorUtil.getColumnIndexOrThrow(_cursor, "face_certified");
          final int _cursorIndexOfPhoto_certified = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_certified");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfA_frame = CursorUtil.getColumnIndexOrThrow(_cursor, "a_frame");
          final int _cursorIndexOfAnchor_lv = CursorUtil.getColumnIndexOrThrow(_cursor, "anchor_lv");
          final int _cursorIndexOfData_version = CursorUtil.getColumnIndexOrThrow(_cursor, "data_version");
          final int _cursorIndexOfExtraInt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt1");
          final int _cursorIndexOfExtraInt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt2");
          final int _cursorIndexOfExtraInt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInt3");
          final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData1");
          final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData2");
          final int _cursorIndexOfExtraData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData3");
          // Sized from the cursor's row count before reading, so every slot is filled when the
          // loop ends. Duplicate ids do not duplicate rows. With no ORDER BY, the order need not
          // follow userIds.
          final User[] _result = new User[_cursor.getCount()];
          int _index = 0;
          // Each row is mapped exactly as in getUser, including the isNull checks and the 0 or
          // non-zero Boolean rule.
          while (_cursor.moveToNext()) {
            final User _item_1;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            final String _tmpSimple;
            if (_cursor.isNull(_cursorIndexOfSimple)) {
              _tmpSimple = null;
            } else {
              _tmpSimple = _cursor.getString(_cursorIndexOfSimple);
            }
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            final Boolean _tmpFace_certified;
            final Integer _tmpFace_certified_1;
            if (_cursor.isNull(_cursorIndexOfFace_certified)) {
              _tmpFace_certified_1 = null;
            } else {
              _tmpFace_certified_1 = _cursor.getInt(_cursorIndexOfFace_certified);
            }
            _tmpFace_certified = _tmpFace_certified_1 == null ? null : _tmpFace_certified_1 != 0;
            final Boolean _tmpPhoto_certified;
            final Integer _tmpPhoto_certified_1;
            if (_cursor.isNull(_cursorIndexOfPhoto_certified)) {
              _tmpPhoto_certified_1 = null;
            } else {
              _tmpPhoto_certified_1 = _cursor.getInt(_cursorIndexOfPhoto_certified);
            }
            _tmpPhoto_certified = _tmpPhoto_certified_1 == null ? null : _tmpPhoto_certified_1 != 0;
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpA_frame;
            if (_cursor.isNull(_cursorIndexOfA_frame)) {
              _tmpA_frame = null;
            } else {
              _tmpA_frame = _cursor.getString(_cursorIndexOfA_frame);
            }
            final Integer _tmpAnchor_lv;
            if (_cursor.isNull(_cursorIndexOfAnchor_lv)) {
              _tmpAnchor_lv = null;
            } else {
              _tmpAnchor_lv = _cursor.getInt(_cursorIndexOfAnchor_lv);
            }
            final Integer _tmpData_version;
            if (_cursor.isNull(_cursorIndexOfData_version)) {
              _tmpData_version = null;
            } else {
              _tmpData_version = _cursor.getInt(_cursorIndexOfData_version);
            }
            final Integer _tmpExtraInt1;
            if (_cursor.isNull(_cursorIndexOfExtraInt1)) {
              _tmpExtraInt1 = null;
            } else {
              _tmpExtraInt1 = _cursor.getInt(_cursorIndexOfExtraInt1);
            }
            final Integer _tmpExtraInt2;
            if (_cursor.isNull(_cursorIndexOfExtraInt2)) {
              _tmpExtraInt2 = null;
            } else {
              _tmpExtraInt2 = _cursor.getInt(_cursorIndexOfExtraInt2);
            }
            final Integer _tmpExtraInt3;
            if (_cursor.isNull(_cursorIndexOfExtraInt3)) {
              _tmpExtraInt3 = null;
            } else {
              _tmpExtraInt3 = _cursor.getInt(_cursorIndexOfExtraInt3);
            }
            final String _tmpExtraData1;
            if (_cursor.isNull(_cursorIndexOfExtraData1)) {
              _tmpExtraData1 = null;
            } else {
              _tmpExtraData1 = _cursor.getString(_cursorIndexOfExtraData1);
            }
            final String _tmpExtraData2;
            if (_cursor.isNull(_cursorIndexOfExtraData2)) {
              _tmpExtraData2 = null;
            } else {
              _tmpExtraData2 = _cursor.getString(_cursorIndexOfExtraData2);
            }
            final String _tmpExtraData3;
            if (_cursor.isNull(_cursorIndexOfExtraData3)) {
              _tmpExtraData3 = null;
            } else {
              _tmpExtraData3 = _cursor.getString(_cursorIndexOfExtraData3);
            }
            // Built with the same argument order as in getUser.
            _item_1 = new User(_tmpUid,_tmpNickname,_tmpAvatar,_tmpGender,_tmpAge,_tmpSimple,_tmpSign,_tmpFace_certified,_tmpPhoto_certified,_tmpLocation,_tmpA_frame,_tmpAnchor_lv,_tmpData_version,_tmpExtraInt1,_tmpExtraInt2,_tmpExtraInt3,_tmpExtraData1,_tmpExtraData2,_tmpExtraData3);
            _result[_index] = _item_1;
            _index++;
          }
          // An empty array when nothing matched.
          return _result;
        } finally {
          // Same cleanup as getUser; it also runs when a column lookup throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, because the Boolean columns are converted inline above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
