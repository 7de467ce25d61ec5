package app.dispatch;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Statement run on Room's connection. Kind 19 is the DAO's delete by file path: the captured
 * statement gets one bound path for each placeholder, in list order.
 */
public final class SwitchCallback implements Function1<Object, Object> {
    public final int kind;
    public final String sql;
    public final List<String> args;

    public SwitchCallback(int kind, String sql, List<String> args) {
        this.kind = kind;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
            int _argIndex = 1;
            for (String _item : args) {
                _stmt.bindText(_argIndex, _item);
                _argIndex++;
            }
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }
}
