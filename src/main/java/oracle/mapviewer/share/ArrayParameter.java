/*
 * Wraps a SQL array type name and a Java array value and turns them into an oracle.sql.ARRAY on a
 * given connection. ArrayDescriptor lookups are cached in a static table that all instances share,
 * but only for parameters that carry a data source name.
 */
package oracle.mapviewer.share;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * Used to pass an array parameter to a java method through mapviewer's dbproc API.
 */
public class ArrayParameter
{

	private String typeName = null;

	private Object value = null;

	/** the data source name that this array is associated with */
	private String dataSource = null;

	/**
	 * Cache keyed by dataSource, a colon and typeName, for example "MVDEMO:NUM_LIST". This class
	 * never empties it.
	 */
	static private Hashtable descTable = new Hashtable(10);

	public ArrayParameter(String typeName, Object value)
	{
		this.typeName = typeName;
		this.value = value;
	}

	public ArrayParameter(String typeName, Object value, String dataSource)
	{
		// This constructor upper-cases both names, while the two-argument constructor and
		// setDataSource keep them as given, so one type can end up under cache keys that differ
		// only in case.
		if (typeName != null)
		{
			this.typeName = typeName.toUpperCase();
		}
		this.value = value;

		if (dataSource != null)
		{
			this.dataSource = dataSource.toUpperCase();
		}
	}

	public String getTypeName()
	{
		return typeName;
	}

	public Object getValue()
	{
		return value;
	}

	public ARRAY createSQLArray(Connection conn) throws SQLException
	{
		ArrayDescriptor descriptor = null;
		if (dataSource != null)
		{
			// A cached descriptor is reused no matter which connection it was first created on.
			descriptor = (ArrayDescriptor) descTable.get(dataSource + ":" + typeName);
			if (descriptor == null)
			{
				descriptor = ArrayDescriptor.createDescriptor(typeName, conn);
				descTable.put(dataSource + ":" + typeName, descriptor);
			}
		}
		else
		{
			descriptor = ArrayDescriptor.createDescriptor(typeName, conn);
		}
		ARRAY array = new ARRAY(descriptor, conn, value);
		return array;
	}

	/**
	 * Print out this array to a string for debug purpose. Syntax of the string is:
	 * <code>"type_name;dataSource;element1:element2:...:elementN"</code>.
	 */
	public String toString()
	{
		String result = "";
		if (value instanceof double[])
		{
			double[] dvalue = (double[]) value;
			for (int k = 0; k < dvalue.length; k++)
			{
				if (k > 0)
				{
					result += ":";
				}
				result += dvalue[k];
			}
		}
		else if (value instanceof int[])
		{
			int[] ivalue = (int[]) value;
			for (int k = 0; k < ivalue.length; k++)
			{
				if (k > 0)
				{
					result += ":";
				}
				result += ivalue[k];
			}
		}
		if (value instanceof String[])
		{
			String[] svalue = (String[]) value;
			for (int k = 0; k < svalue.length; k++)
			{
				if (k > 0)
				{
					result += ":";
				}
				result += svalue[k] == null ? "null"
						: "\"" + svalue[k].replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			}
		}
		// Example: type NUM_LIST, data source MVDEMO and value {1.0, 2.5} give
		// NUM_LIST;MVDEMO;1.0:2.5. A null data source prints as null, and value types other than
		// double[], int[] and String[] leave the last part empty.
		return typeName + ";" + dataSource + ";" + result;
	}

	public static Hashtable getDescriptorTable()
	{
		return descTable;
	}

	public void setDataSource(String ds)
	{
		dataSource = ds;
	}

	public String getDataSource()
	{
		return dataSource;
	}
}
