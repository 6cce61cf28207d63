package daltevex.intcpu.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.SampledFunction;

// чтение из ЗВУКОВОГО (AU) файла в формате АЦП-ЦАП и запись в тот же формат
// по сути - класс, инкапсулирующий форматы записи звука
public class FunctionAudioAccess extends AudioAccess {

// коэффициент, на который умножается функция при записи в файл (по умолчанию - 1)
public double writeAmplitudeCoefficient = 1.0;

// конструктор по умолчанию - функция при записи в файл не масштабируется
public FunctionAudioAccess() {
}

// конструктор позволяет устанавливать коэффициент масштабирования при записи в файл
public FunctionAudioAccess(double writeAmplitudeCoefficient) {
this.writeAmplitudeCoefficient = writeAmplitudeCoefficient;
}

// чтение функции из потока в формате AU (u-law, 8 бит, моно)
public SampledFunction readFunction(InputStream is)
throws IOException {

double data[] = null;

progressPercent = 0; // начали считывание

// ----- buffered streams for speed ------
BufferedInputStream bis = new BufferedInputStream(is,1024);
DataInputStream dis = new DataInputStream(bis);

// заголовок в формате Sun
int f_magic = dis.readInt();
int f_dataLocation = dis.readInt();
int f_dataSize = dis.readInt();
int f_dataFormat = dis.readInt();
dis.readInt(); // частота дискретизации - нас не колышет здесь
int f_channelCount = dis.readInt();

// Six ints (24 bytes) have been read, so bytes 24 to f_dataLocation-1 are skipped; with the usual
// offset of 32 that is 8 bytes.
int currentData = 23;
// пропускаем байты до начала данных (прочитано 6 int'ов - 24 байта заголовка)
while(++currentData != f_dataLocation) dis.readByte();

// The format is checked only after the header and padding are read; only 8-bit u-law mono is
// accepted.
if((f_magic != 779316836) || (f_dataFormat != 1) || (f_channelCount != 1))
throw new IOException("Audio format is not supported");

// создаём массив
data = new double[f_dataSize];
// If f_dataSize is 0 the step is infinite, but the loop does not run, so that is harmless.
double progressStep = (double)100 / f_dataSize;
for(int i = 0; i < f_dataSize; ++i) {
// чтение ввод+преобразовать линейность
data[i] = AudioAccess.ulaw2linear(dis.readByte());
// сказали процент прогресса
progressPercent = i * progressStep;
}

// All three streams are closed, including the caller's stream; on an exception none are closed.
dis.close();
bis.close();
is.close();

// A value just above 100 marks completion, since the loop only reaches about (n-1)/n·100.
progressPercent = 100.1; // чтение завершено
// The sample rate in the header is ignored; the interval is always 1/8012 s.
return new SampledFunction(data,0.0,
(double)1/8012); // интервал дискретизации - формат Sun
}

// версия с именем файла
public SampledFunction readFunction(String fullFileName) throws IOException {
return readFunction(new FileInputStream(new File(fullFileName)));
}

// функция/графика/иного характера в АЦП-ЦАП
public void writeFunction(OutputStream os, Function signal,
double beginTime, double endTime)
throws IOException {

if(beginTime >= endTime)
throw new IllegalArgumentException("Incorrect time interval");

progressPercent = 0; // сброс процента прогресса

// ----- buffered streams for speed ------
BufferedOutputStream bos = new BufferedOutputStream(os,1024);
DataOutputStream dos = new DataOutputStream(bos);

// 8012 отсчётов в секунду
int dataSize = (int)((double)8012 * (endTime - beginTime));

// пишем заголовок файлу
dos.writeInt(779316836); // магическое число ".snd"
dos.writeInt(32); // с чего начинаются данные
dos.writeInt(dataSize); // количество сэмплирований
dos.writeInt(1); // ULAW формат, 8 бит
dos.writeInt(8012); // = 8012 интервалов в секунду
dos.writeInt(1); // 1 mono AU channel
// After 24 header bytes, 8 more bytes fill it to 32, matching the data offset written above.
for(int i = 0; i < 8; ++i)
dos.writeByte(AudioAccess.sign[i]);

// dataSize+1 keeps the progress factor finite when dataSize is 0.
double progressFactor = (double)100 / (dataSize + 1);
// сначала вычисляем все отсчёты, чтобы найти максимальную амплитуду
int data[] = new int[dataSize];
int max = 0; // масимальная/минимальная амплитуда - нужно для сжатия/расширения
int min = 0;
double t;
for(int i = 0; i < dataSize; ++i) {
t = (double)i / 8012;
// The (int) cast truncates toward zero and saturates out-of-range doubles at the int limits.
data[i] = (int)(writeAmplitudeCoefficient * signal.f(t + beginTime));
max = (max < data[i]) ? data[i] : max;
min = (min > data[i]) ? data[i] : min;
}

// проверить амплитуду - сжать, если значения вышли за 16-битные границы
double amplification = 1.0;
int maxAllowedAmplitude = 32000; // чуть меньше 32768
// Only values too large for 16 bits are scaled down; small signals are never amplified. For
// example, max 64000 gives a factor of 0.5.
if((max != 0) && (max > maxAllowedAmplitude)) // амплификация вверх - проверка
amplification = (double)maxAllowedAmplitude / max;
if((min != 0) && (min < -maxAllowedAmplitude)) { // амплификация вниз - проверка
double newAmplification = (double)maxAllowedAmplitude / Math.abs(min);
// The smaller of the two factors is used, so both the peak and the trough fit within ±32000.
amplification = (amplification < newAmplification) ? amplification : newAmplification;
}

for(int i = 0; i < dataSize; ++i) {
// запись, преобразовать 16-битное signed линейное -> 8-битное u-law
dos.write(AudioAccess.linear2ulaw((short)(int)(data[i] * amplification)));
// сказали процент прогресса
progressPercent = i * progressFactor;
}
dos.flush(); // очистка потоков
dos.close();
bos.flush();
bos.close();
os.flush();
// The caller's stream is closed here as well.
os.close();

progressPercent = 100.1; // запись завершена
}

// writeFunction версия с именем файла
public void writeFunction(String fullFileName, Function signal,
double beginTime, double endTime)
throws IOException {

writeFunction(new FileOutputStream(new File(fullFileName)),
signal,beginTime,endTime);
}

}
